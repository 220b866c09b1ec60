/*
 * Feeds DateFilterViewModel events as the bottom sheet would and reads the range it applies from
 * its events LiveData. All dates pass through UtcDateConverter, so the expected and actual millis
 * are both computed from LocalDate.now().
 */
package app.accounts

import app.banking.support.UtcDateConverter
import com.solvevia.banking.accounts.screens.product.datefilter.DateFilterViewModel
import com.solvevia.banking.accounts.screens.product.datefilter.DateFilterViewModel.Event
import com.solvevia.banking.accounts.screens.product.model.DateFilterBottomSheetEvents
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The date range filter of the transaction list: which range a choice of dates applies. */
@RunWith(RobolectricTestRunner::class)
class DateFilterTest {

    @After
    fun tearDown() {
        // Ends any Koin context started during the test, so the next test can start its own.
        stopKoin()
    }

    private fun millis(date: LocalDate) = UtcDateConverter.toUtcEpochMillis(date)

    @Test
    fun aStartAfterTheEndDropsTheEndAndApplyingRunsToToday() {
        val today = LocalDate.now()
        // The starting range runs from 30 to 20 days ago.
        val filter = DateFilterViewModel(millis(today.minusDays(30)), millis(today.minusDays(20)))

        // A new start 10 days ago lies after the end 20 days ago, so the end item's date becomes
        // null.
        filter.onEvent(Event.OnFromDateSelected(millis(today.minusDays(10))))
        assertNull(filter.uiState.value.dateFilterLimitListItemModels.last().date)

        filter.onEvent(Event.OnApply)
        val applied = filter.events.value as DateFilterBottomSheetEvents.DateFilterApplied
        assertEquals(millis(today.minusDays(10)), applied.startDate)
        // With no end date, applying runs the range up to today.
        assertEquals(millis(today), applied.endDate)
    }

    @Test
    fun resetAppliesNoRange() {
        val filter = DateFilterViewModel(millis(LocalDate.now().minusDays(5)), null)
        filter.onEvent(Event.OnReset)
        filter.onEvent(Event.OnApply)
        // After a reset, applying gives DateFilterApplied with its default arguments, that is, no
        // range.
        assertEquals(DateFilterBottomSheetEvents.DateFilterApplied(), filter.events.value)
    }
}
