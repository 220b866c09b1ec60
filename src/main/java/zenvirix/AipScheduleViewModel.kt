/*
 * Holds the editable schedule of an AIP order (amount, execution period, day of month and start
 * date) and turns it into a list-based screen state plus one-off effects. Every setter stores its
 * value and then rebuilds the whole state through buildUiState, which recomputes every list item
 * from the current fields. submit checks the amount only for change orders and stops early when a
 * change order has no edits. It then runs the preparer on the io scheduler and hands the result to
 * onPrepareSuccess or handleError on the main thread, and the subscription is passed to
 * addDisposable.
 */
package zenvirix

import zenlefen.AipOrderPresets
import app.lanrolix.AipScheduleEffect
import app.lanrolix.AipScheduleEvent
import app.lanrolix.AipScheduleItem
import app.lanrolix.AipScheduleState
import app.banking.support.asLiveData
import app.banking.support.formatLongDate
import app.banking.support.formatNumber
import app.banking.support.formatNumericDate
import app.banking.support.toErrorMessage
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.broker.mapping.getExecutionPeriodSummaryText
import app.broker.mapping.getExecutionPeriodText
import app.broker.mapping.isSameAmount
import app.broker.orders.AipOrderPreparer
import app.log.TrackingDispatcher
import app.resource.ResourceIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.PreparedAipOrder
import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError
import io.reactivex.rxjava3.functions.Consumer
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate
import ui.listitem.GroupPosition
import number.format.ValueContext

/**
 * The initial field values depend on orderData.changeOrder. A change order starts from its stored
 * period, start day and next execution date. A new order starts from MONTHLY and the earliest
 * allowed day.
 */
internal class AipScheduleViewModel(
    private val orderData: AipOrderDataModel,
    private val dateHelper: ExecutionDayHelper,
    private val prepareAipOrderUseCase: AipOrderPreparer,
    private val amountFormatter: AmountFormatter,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /* model */

    // Mutable Data
    private var executionPeriod: AipExecutionPeriod = if (orderData.changeOrder) orderData.getExecutionPeriod() else AipExecutionPeriod.MONTHLY
    /**
     * Stays null until the user types, and getAmountInputText then falls back to the order's
     * stored amount.
     */
    private var rawAmountInput: String? = null
    /**
     * In the change flow, getValidDayOfMonth throws IllegalStateException if the stored start
     * date's day is not one of the allowed days.
     */
    private var dayOfMonth = if (orderData.changeOrder) dateHelper.getValidDayOfMonth(orderData.getStartDate()) else dateHelper.findEarliestDay()
    /**
     * Must stay declared after dayOfMonth, because its initializer reads that field. A change
     * order keeps its next execution date when one is set.
     */
    private var startDate = if (orderData.changeOrder) (orderData.nextExecutionDate ?: dateHelper.getFirstDate(dayOfMonth)) else dateHelper.getFirstDate(dayOfMonth)

    // Amount input limits
    private val amountLimits by lazy { AipOrderPresets(orderData.isStock, orderData.minimumRate) }

    // Output State & Events
    private val _state: MutableStateFlow<AipScheduleState> = MutableStateFlow(buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null))
    /**
     * The _state initializer calls buildUiState, which reads executionPeriod, dayOfMonth,
     * startDate and amountLimits, so those fields must stay declared above it.
     */
    val state: StateFlow<AipScheduleState> = _state.asStateFlow()

    /**
     * Carries the AipScheduleEffect values posted by submit, onPrepareSuccess and handleError,
     * kept apart from the persistent state flow.
     */
    private val _events = SingleLiveEvent<AipScheduleEffect>()
    val events: LiveData<AipScheduleEffect> = _events.asLiveData()

    /**
     * Only the raw text is stored here; parsing happens whenever the state is rebuilt, so
     * unparseable input just produces no amount instead of an error.
     */
    fun onAmountChanged(rawAmountInput: String) {
        this.rawAmountInput = rawAmountInput
        // Validation stays disabled while the user is entering the amount.
        _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }
    }

    /**
     * Submit the specified AIP order after validating the user input.
     */
    fun submit() {
        // Stays null for a new order, and the order's existing amount is then sent unchanged.
        var amountToSend: Amount? = null
        // Enable error label for the next state updates.
        val state = buildUiState(isProcessing = false, isValidationEnabled = true, validationError = null)

        // Only the change flow shows an amount row, so only that flow checks the amount before
        // preparing the order.
        if (orderData.changeOrder) {
            // parseAmount returns null for text that cannot be parsed, and the check below treats
            // null as zero. Input such as "abc" or "0" therefore stops the submit. So does an
            // amount above the maximum preset, because it gives the amount row an error.
            amountToSend = parseAmount(getAmountInputText())

            // If no error is shown in the UI, we can check the order amount directly
            if (state.items.filterIsInstance<AipScheduleItem.AmountItemModel>()?.firstOrNull()?.error != null || (amountToSend?.value ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                // Show the state with validation enabled so the error label appears
                _state.update { state }
                return
            }
        }

        // Reached only after the amount has passed. An unchanged change order posts
        // NothingChangedNotification instead of preparing the order.
        if (orderData.changeOrder && !hasUnsavedChanges()) {
            _events.setValue(AipScheduleEffect.NothingChangedNotification)
            return
        }

        // While processing, isUserInputEnabled is false, so every row is built without an action
        // until the result arrives.
        _state.update { buildUiState(isProcessing = true, isValidationEnabled = true, validationError = null) }
        // prepareOrder calls prepareAipOrder for change orders and validateAipOrder for new ones.
        // The copy carries the edited schedule and, for a change order, the parsed amount.
        prepareOrder(
            orderData.copy(
                startDate = startDate,
                dayOfMonth = dayOfMonth,
                amount = amountToSend ?: orderData.getAmount(),
                executionPeriod = executionPeriod
            )
        )
    }

    /**
     * An unchanged period emits nothing. Any change also clears a shown validation error and hides
     * the amount warning, because validation is disabled again.
     */
    fun setExecutionPeriod(executionPeriod: AipExecutionPeriod) {
        if (executionPeriod != this.executionPeriod) {
            this.executionPeriod = executionPeriod
            _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }
        }
    }

    /**
     * Choosing a new day resets startDate to the first valid date for that day, which discards a
     * start date picked earlier.
     */
    fun setDayOfMonth(dayOfMonth: Int) {
        if (dayOfMonth != this.dayOfMonth) {
            this.dayOfMonth = dayOfMonth
            startDate = dateHelper.getFirstDate(dayOfMonth)
            _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }
        }
    }

    /**
     * The date is taken as given and is not checked against getExecutionDates here.
     */
    fun setStartDate(startDate: LocalDate) {
        if (startDate != this.startDate) {
            this.startDate = startDate
            _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }
        }
    }

    /* Methods and other components */
    private fun prepareOrder(x: AipOrderDataModel) =
        (if (x.changeOrder) prepareAipOrderUseCase.prepareAipOrder(x) else prepareAipOrderUseCase.validateAipOrder(x))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(Consumer { onPrepareSuccess(x, it) }, Consumer(::handleError))
            .run(::addDisposable)


    /**
     * Parses the given amount text into an [Amount] based on [orderData]'s amount.
     */
    private fun parseAmount(input: String) = try {
        // Parses with the default locale's NumberFormat and converts through Double to BigDecimal.
        // For example, "12,5" becomes 12.5 under a German locale but 125 under an English one,
        // where the comma groups digits.
        val netAmount = NumberFormat.getNumberInstance().parse(input)?.toDouble()?.toString()?.toBigDecimal()
        // Rebuild amount from OrderData so we keep currency
        netAmount?.let { orderData.getAmount().copy(value = it) }
    } catch (e: ParseException) {
        // Text with no leading number yields null, which callers treat as no amount.
        null
    }

    /**
     * The parameter shadows the orderData field. The Continue effect carries the edited copy that
     * was passed to prepareOrder, with the prepared order added.
     */
    private fun onPrepareSuccess(orderData: AipOrderDataModel, preparedOrder: PreparedAipOrder) {
        _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }

        // showMissingExperienceWarning is true only when the prepared order's
        // missingExperienceWarning text is non-blank.
        _events.value = AipScheduleEffect.Continue(
            orderData.copy(
                preparedOrder = preparedOrder
            ),
            showMissingExperienceWarning = !preparedOrder.order.missingExperienceWarning.isNullOrBlank()
        )
    }

    /**
     * For change orders an ApiException appears as an error row at the top of the list; for new
     * orders it goes back with GoBackWithError. Any other throwable resets the state and posts
     * ErrorNotification. Both branches report the error to TrackingDispatcher.
     */
    private fun handleError(cause: Throwable) {
        if (cause is ApiException) {
            val validationError = toValidationError(cause)
            if (orderData.changeOrder) {
                _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = validationError) }
            } else {
                _events.setValue(AipScheduleEffect.GoBackWithError(validationError))
            }
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
        } else {
            _state.update { buildUiState(isProcessing = false, isValidationEnabled = false, validationError = null) }
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
            _events.setValue(AipScheduleEffect.ErrorNotification(cause))
        }
    }

    /**
     * The row is rebuilt from the current text each time, so once validation is enabled its
     * warning reflects the latest input.
     */
    private fun buildAmountState(isValidationEnabled: Boolean): AipScheduleItem.AmountItemModel {
        val inputRaw = getAmountInputText()
        val amount = parseAmount(inputRaw)

        val amountWarning = getAmountWarning(amount?.value, isValidationEnabled)

        return AipScheduleItem.AmountItemModel(inputRaw, amountWarning)
    }

    /**
     * The order is: the optional error row, the optional amount row, period and day grouped as
     * FIRST/LAST, and then the start date on its own. The summary formats the current parsed
     * input, which may be null. Each action is null while processing.
     */
    private fun buildListItems(isUserInputEnabled: Boolean, validationError: AipOrderValidationError?, isValidationEnabled: Boolean): List<AipScheduleItem> {
        // The amount input is only shown in the order change flow.
        return listOfNotNull(
            validationError?.let { AipScheduleItem.ErrorItemModel(null, it.message) },
            if (orderData.changeOrder) buildAmountState(isValidationEnabled) else null,
            AipScheduleItem.DataItemModel(
                key = ResourceIds.executionPeriodTitle,
                value = executionPeriod.getExecutionPeriodText(),
                action = AipScheduleEvent.OnFrequencyClick(executionPeriod).takeIf { isUserInputEnabled },
                groupPosition = GroupPosition.FIRST
            ),
            AipScheduleItem.DataItemModel(
                key = ResourceIds.executionDayTitle,
                value = Text.Res(
                    ResourceIds.executionDayValue,
                    dayOfMonth.toString()
                ),
                action = AipScheduleEvent.OnExecutionClick(dayOfMonth, dateHelper.findEarliestDay()).takeIf { isUserInputEnabled },
                groupPosition = GroupPosition.LAST
            ),
            AipScheduleItem.DataItemModel(
                key = if (orderData.changeOrder) ResourceIds.nextExecutionTitle else ResourceIds.firstExecutionTitle,
                value = startDate.formatLongDate().ofValue(),
                info = Text.Res(
                    ResourceIds.firstExecutionSummary,
                    amountFormatter.formatOrPlaceholder(parseAmount(getAmountInputText()), ValueContext.DEFAULT, amountUnit = AmountUnit(Units.CURRENCY, CurrencyCode.EUR)),
                    executionPeriod.getExecutionPeriodSummaryText(withFrequentAdverb = true),
                    startDate.formatNumericDate()
                ),
                action = AipScheduleEvent.OnFirstExecutionClick(startDate, dateHelper.getExecutionDates(dayOfMonth)).takeIf { isUserInputEnabled },
                groupPosition = GroupPosition.ONLY
            )
        )
    }

    /**
     * Every state emission goes through this method. isProcessing sets the loading flag and,
     * inverted, decides whether rows get actions.
     */
    private fun buildUiState(isProcessing: Boolean = false, isValidationEnabled: Boolean = false, validationError: AipOrderValidationError? = null): AipScheduleState {
        val isUserInputEnabled = !isProcessing
        return AipScheduleState(
            isLoading = isProcessing,
            items = buildListItems(isUserInputEnabled, validationError, isValidationEnabled)
        )
    }

    private fun getAmountWarning(amount: BigDecimal?, isValidationEnabled: Boolean): Text? {
        // Only amounts above the maximum preset get a warning here.
        if (amount == null || !isValidationEnabled) return null

        // amountLimits is built from isStock and minimumRate. If the maximum preset value were
        // 500, an input of 500 would get no warning and 500.01 would.
        return if (amount > amountLimits.maximumPreset.value) {
            Text.Res(ResourceIds.amountAboveMaximum, amountLimits.maximumPreset.label)
        } else null
    }

    /**
     * Only the error message is kept, and the first argument is passed as null.
     */
    private fun toValidationError(throwable: Throwable) = AipOrderValidationError(
        null, throwable.toErrorMessage()
    )

    /**
     * With no user input, the order's stored amount is formatted without grouping separators.
     * Without a user edit, this is the text that parseAmount reads.
     */
    private fun getAmountInputText() = rawAmountInput ?: orderData.getAmount().value.formatNumber(valueContext = ValueContext.DEFAULT, disableGrouping = true)

    /**
     * For a change order, a difference in parsed amount, period or start date counts as a change.
     * dayOfMonth is not compared directly, but changing it also moves startDate.
     */
    private fun hasUnsavedChanges(): Boolean {
        return when {
            // A new order always has unsaved changes. In the change flow the amount,
            // execution period or start date may have been changed.
            !orderData.changeOrder ||
            !isSameAmount(orderData.getAmount(), parseAmount(getAmountInputText())) ||
            executionPeriod != orderData.getExecutionPeriod() ||
            startDate != orderData.nextExecutionDate -> {
                true
            }

            else -> /*No changes*/ false
        }
    }
}
