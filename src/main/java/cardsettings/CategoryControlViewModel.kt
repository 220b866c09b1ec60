/*
 * Drives a list of four card category toggles, each shown checked when its category is absent from
 * the list the card service returns. The list starts with every toggle unchecked and disabled,
 * then loadControls fetches the real list. Each click computes the full new list, disables the
 * toggles and sends it. Whatever list the service returns, on load or update, is rebuilt into
 * items and the toggles are enabled again. Any failure tracks the error, posts a one-time error
 * effect and resets the toggles to unchecked and disabled.
 */
package cardsettings

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.card.api.CardServices
import app.card.control.ViewEffect
import app.cardsettings.CardSettingsItem
import app.cardsettings.CardSettingsState
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import cards.R
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.GroupPosition

@Keep2
class CategoryControlViewModel(
    private val card: Card,
    private val cardApi: CardServices,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Single source of truth for the toggles. onCategoryClicked reads its current items back to
     * build the next request, so items must always mirror the last list the service confirmed.
     */
    private val controlsState = MutableStateFlow(CardSettingsState())
    val state: StateFlow<CardSettingsState> = controlsState.asStateFlow()

    /**
     * One-shot effects such as errors, kept apart from state so they are delivered once and not
     * replayed as state.
     */
    private val events = SingleLiveEvent<ViewEffect>()
    val eventLiveData: LiveData<ViewEffect> = events.asLiveData()

    /**
     * The placeholder must be set before loading starts, so the screen never shows stale or
     * enabled toggles while the first request is pending.
     */
    init {
        updateControls(CategoryControl.entries, isEnabled = false)
        loadControls()
    }

    /**
     * The service response is treated as the authoritative list. Toggles become clickable only
     * once it arrives.
     */
    private fun handleControls(categoryControls: List<CategoryControl>) {
        updateControls(categoryControls, isEnabled = true)
    }

    private fun handleError(cause: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
        // postValue is used because, with work moved to the io scheduler, this callback may run
        // off the main thread.
        events.postValue(ViewEffect.ErrorEffect(cause))
        // After an error the toggles stay disabled. Only a later successful load or update enables
        // them again.
        updateControls(CategoryControl.entries, isEnabled = false)
    }

    /**
     * Rebuilds every item from scratch, keeping a fixed order and first, middle, middle, last
     * grouping. An empty list gives four checked toggles. A list holding every category gives four
     * unchecked toggles.
     */
    private fun updateControls(
        categoryControls: List<CategoryControl>,
        isEnabled: Boolean
    ) {
        controlsState.update {
            it.copy(
                items = listOf(
                    CardSettingsItem(
                        title = R.string.settings_section_security_small_purchases,
                        icon = R.drawable.settings_small_purchases_icon,
                        categoryControl = CategoryControl.RETAIL_STORE,
                        isChecked = !categoryControls.contains(CategoryControl.RETAIL_STORE),
                        isEnabled = isEnabled,
                        groupPosition = GroupPosition.FIRST
                    ),
                    CardSettingsItem(
                        title = R.string.settings_section_security_contactless_payments,
                        icon = R.drawable.settings_contactless_payments_icon,
                        categoryControl = CategoryControl.CONTACTLESS,
                        isChecked = !categoryControls.contains(CategoryControl.CONTACTLESS),
                        isEnabled = isEnabled,
                        groupPosition = GroupPosition.MIDDLE
                    ),
                    CardSettingsItem(
                        title = R.string.settings_section_security_cash_withdrawals,
                        icon = R.drawable.settings_cash_withdrawal_icon,
                        categoryControl = CategoryControl.ATM_WITHDRAWAL,
                        isChecked = !categoryControls.contains(CategoryControl.ATM_WITHDRAWAL),
                        isEnabled = isEnabled,
                        groupPosition = GroupPosition.MIDDLE
                    ),
                    CardSettingsItem(
                        title = R.string.settings_section_security_online_shopping,
                        icon = R.drawable.settings_online_shopping_icon,
                        categoryControl = CategoryControl.ONLINE_SHOPPING,
                        isChecked = !categoryControls.contains(CategoryControl.ONLINE_SHOPPING),
                        isEnabled = isEnabled,
                        groupPosition = GroupPosition.LAST
                    )
                )
            )
        }
    }

    /**
     * The subscription is registered with addDisposable, so it is tied to the view model's
     * disposal. Each call starts a new request, and results replace the state in the order they
     * arrive.
     */
    fun loadControls() {
        addDisposable(
            cardApi.cardService.getCategoryControls(card.id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::handleControls,
                    ::handleError
                )
        )
    }

    fun onCategoryClicked(clickedCategoryControl: CategoryControl) {
        // Controls that end up unchecked once the clicked one is toggled
        val categoryControls = controlsState.value.items.mapNotNull { item ->
            when (clickedCategoryControl) {
                // For the clicked item the toggle flips. If it was checked it becomes unchecked
                // and joins the list.
                item.categoryControl -> {
                    if (item.isChecked) {
                        item.categoryControl
                    } else {
                        null
                    }
                }
                else -> {
                    // Every other item keeps its state and joins the list only if already
                    // unchecked. Example: retail checked, contactless unchecked, ATM checked,
                    // online checked. Clicking ATM gives [CONTACTLESS, ATM_WITHDRAWAL].
                    if (item.isChecked.not()) {
                        item.categoryControl
                    } else {
                        null
                    }
                }
            }
        }

        // The optimistic state is shown at once but disabled, which blocks further clicks from
        // building a request on an unconfirmed list.
        updateControls(categoryControls, isEnabled = false)

        // The whole list is sent, not just the clicked category, so the request replaces the
        // card's full set rather than toggling one entry.
        addDisposable(
            cardApi.cardService.updateCategoryControls(
                    cardId = card.id,
                    categories = categoryControls
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::handleControls,
                    ::handleError
                )
        )
    }
}
