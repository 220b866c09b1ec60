package taxinformation

import androidx.lifecycle.LiveData as E_2
import app.banking.support.asLiveData
import app.banking.support.toErrorMessage
import app.banking.support.toSingletonList
import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.personalinfo.TaxInformationFetcher
import app.personalinfo.TaxInformationUpdater
import app.personalinfo.TaxResidencyStatusUpdater
import app.product.CountryNameResolver
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import io.reactivex.rxjava3.core.Maybe as r_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.customerdetails.domain.TaxInformationChangeStatus
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext.PhoneNumberFlow
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext.RegulatoryFlow
import compose.Keep2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources2.StringIds
import taxinformation2.TaxInformationItem
import taxinformation2.TaxInformationItem.AddResidency
import taxinformation2.TaxInformationItem.ConfirmRegulatoryHint
import taxinformation2.TaxInformationItem.MoreInformationLink
import taxinformation2.TaxInformationItem.ResidencyHeader
import taxinformation2.TaxInformationItem.TaxInformationResidency
import taxinformation3.ConfirmationStatus
import taxinformation3.TaxInformationEffect
import taxinformation3.TaxInformationUiState
import ui.listitem.applyPositions
import java.util.concurrent.Callable

@Keep2
class TaxInformationViewModel(
    private val updateContext: TaxInformationUpdateContext,
    getTaxInformationUseCase: TaxInformationFetcher,
    private val updateTaxInformationUseCase: TaxInformationUpdater,
    private val skipRegulatoryTaxUpdateUseCase: TaxResidencyStatusUpdater,
    private val getCountryNameUseCase: CountryNameResolver,
    private val featureToggleService: FeatureFlags,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val residenciesSubject = BehaviorSubject.create<List<TaxInformation>>()
    private val confirmationSubject = BehaviorSubject.createDefault(ConfirmationStatus.NOT_CONFIRMED)
    private val mutableState = MutableStateFlow(TaxInformationUiState.initial())
    val state: StateFlow<TaxInformationUiState> = mutableState.asStateFlow()
    private val mutableEvents = SingleLiveEvent<TaxInformationEffect>()
    val events: E_2<TaxInformationEffect> = mutableEvents.asLiveData()

    private lateinit var initialResidencies: List<TaxInformation>

    init {
        // The phone-number flow loads nothing; the list is set empty here because
        // renderResidencies reads this lateinit property on the first edit and would otherwise
        // throw.
        if (updateContext is PhoneNumberFlow) {
            initialResidencies = emptyList()
            mutableEvents.post(TaxInformationEffect.NavigateToAddTaxInformation)
        } else {

            addDisposable(
                r_2.fromCallable(Callable(::residencyAsList))
                    .switchIfEmpty(getTaxInformationUseCase.taxInformation).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainThreadScheduler)
                    .doFinally { finishLoading() }
                    .subscribe({
                        // Must run before the list is published, since each render compares the
                        // current list against this one.
                        setInitialResidencies(it)
                        residenciesSubject.onNext(it)
                    }, ::emitError)
            )
        }

        addDisposable(
            z_2.combineLatest(
                residenciesSubject,
                confirmationSubject,
            ) { residencies, confirmationState -> Pair(residencies, confirmationState) }
                .distinctUntilChanged().subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ (residencies, confirmationState) ->
                    renderResidencies(residencies, confirmationState)
                }, {
                    // Render failures are only tracked; the user sees no message.
                    TrackingDispatcher.track(ErrorEvent(null, it))
                }),
        )
    }

    /**
     * Null when the context carries no residency; otherwise a one-element list holding it.
     */
    private fun residencyAsList(): List<TaxInformation>? {
        return updateContext.residency?.let { it.toSingletonList() }
    }

    private fun finishLoading() {
        mutableState.update { it.copy(isLoadingResidencies = false) }
    }

    private fun setInitialResidencies(residencies: List<TaxInformation>) {
        initialResidencies = residencies
    }

    private val isNecessityOptional: Boolean
        get() = updateContext !is RegulatoryFlow || updateContext.necessity != Necessity.REQUIRED

    /**
     * False until a list has been emitted.
     */
    val hasMultipleResidencies: Boolean
        get() = residenciesSubject.value?.let { it.size > 1 } == true

    /**
     * At most three residencies: with 2 the add item shows, with 3 it does not, and never while
     * the toggle is off.
     */
    private val canAddResidency: Boolean
        get() = (residenciesSubject.value?.size ?: 0) < 3 &&
                featureToggleService.isEnabled(FeatureToggle.EDIT_TAX_INFORMATION)

    /**
     * An unchanged edit returns early and keeps the confirmation. A null old adds new. If new's
     * country already exists, that entry is overwritten in place and old is removed; editing only
     * the tax ID therefore keeps the item's position.
     */
    fun replaceResidency(old: TaxInformation?, new: TaxInformation) {
        if (old == new) {
            return
        }

        val residencies = residenciesSubject.value?.toMutableList() ?: mutableListOf()
        val existingIndex = residencies.indexOfFirst { it.calraTor == new.calraTor }
        if (existingIndex != -1) {
            residencies[existingIndex] = new
            residencies.remove(old)
        } else {
            residencies.remove(old)
            residencies.add(new)
        }

        residenciesSubject.onNext(residencies)
        // Any change to the list requires confirming again before saving.
        resetConfirmation()
    }

    private fun resetConfirmation() {
        confirmationSubject.onNext(ConfirmationStatus.NOT_CONFIRMED)
    }

    fun setConfirmed(confirmChecked: Boolean) {

        val newStatus = if (confirmChecked) ConfirmationStatus.CONFIRMED else ConfirmationStatus.NOT_CONFIRMED
        confirmationSubject.onNext(newStatus)
    }

    fun removeResidency(residency: TaxInformation) {

        // Only remove a residency while more than one residency exists.
        if (hasMultipleResidencies) {
            val residencies = residenciesSubject.value?.toMutableList() ?: mutableListOf()
            residencies.remove(residency)
            residenciesSubject.onNext(residencies)
            resetConfirmation()
        }
    }

    fun save() {
        // An unconfirmed save sends nothing and switches the status to ERROR so the hint can show
        // it.
        if (confirmationSubject.value != ConfirmationStatus.CONFIRMED) {
            confirmationSubject.onNext(ConfirmationStatus.ERROR)
            return
        }

        // Nothing is persisted here; the list is handed back to the phone change screen, and an
        // empty list gives a generic error.
        if (updateContext is PhoneNumberFlow) {
            if (residenciesSubject.value?.isNotEmpty() == true) {
                val residencies = residenciesSubject.value ?: emptyList()
                mutableEvents.post(TaxInformationEffect.NavigateBackToPhoneChange(residencies))
            } else {
                mutableEvents.post(TaxInformationEffect.ShowError(Text.Res(StringIds.genericErrorMessage)))
            }
        } else {

            addDisposable(
                updateTaxInformationUseCase.updateTaxInformation(residenciesSubject.value ?: emptyList())
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.mainThreadScheduler)
                    .doOnSubscribe { mutableState.update { it.copy(isProcessingSave = true) } }
                    .doFinally { finishSaving() }
                    .subscribe(::emitClose, ::handleUpdateError),
            )
        }
    }

    private fun finishSaving() {
        mutableState.update { it.copy(isProcessingSave = false) }
    }

    /**
     * Also true before any list has been emitted.
     */
    val hasNoResidencies: Boolean
        get() = residenciesSubject.value.isNullOrEmpty()

    fun skip() {

        addDisposable(
            skipRegulatoryTaxUpdateUseCase.taxResidencyStatusCompletable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .doOnSubscribe { mutableState.update { it.copy(isProcessingSkip = true) } }
                .doFinally { finishSkipping() }
                .subscribe(::emitSuccess, ::emitGenericError),
        )
    }

    private fun finishSkipping() {
        mutableState.update { it.copy(isProcessingSkip = false) }
    }

    private fun renderResidencies(residencies: List<TaxInformation>, confirmationState: ConfirmationStatus) {

        val items = residencies.map {
            // Falls back to the raw residency value when no country name resolves; a missing tax
            // ID shows as "-".
            val countryName = getCountryNameUseCase.getCountryText(it.calraTor) ?: it.calraTor.ofValue()
            TaxInformationResidency(
                residency = it,
                countryName = countryName,
                taxId = it.taxId ?: "-",
            )
        }.applyPositions()

        // Continue appears only once the list differs from what was loaded, or when the context
        // preset a residency. An untouched list with no preset shows neither button nor
        // confirmation hint.
        val showContinueButton = residencies != initialResidencies || updateContext.residency != null
        // Cancel is offered only alongside Continue, and never in a regulatory flow whose
        // necessity is REQUIRED.
        val showCancelButton = showContinueButton && isNecessityOptional

        // Hidden items become null through takeIf and are removed by filterNotNull below.
        val taxInformationItems = listOf<TaxInformationItem?>(ResidencyHeader) + items + MoreInformationLink +
                AddResidency.takeIf { canAddResidency } + ConfirmRegulatoryHint(confirmationState).takeIf { showContinueButton }

        mutableState.update {
            it.copy(
                isLoadingResidencies = false,
                hasMultipleResidencies = items.size > 1,
                showContinueButton = showContinueButton,
                showCancelButton = showCancelButton,
                items = taxInformationItems.filterNotNull(),
                errorMessage = null,
            )
        }
    }

    private fun emitError(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))

        mutableEvents.post(TaxInformationEffect.ShowError(error.toErrorMessage()))
    }

    /**
     * A canceled transaction is silent, a blocked MFA navigates away, a US residency delete
     * failure shows an inline message chosen by flow without tracking, and anything else is
     * tracked and shown as a generic error.
     */
    private fun handleUpdateError(error: Throwable) {
        when (error) {
            // The user has canceled the transaction, nothing to show
            is AuthError.SdkTransactionCanceled -> return
            is AuthError.MfaBlocked -> {
                mutableEvents.post(TaxInformationEffect.NavigateToMfaBlocked)
                return
            }
            is TaxInformationChangeStatus.UsResidencyDeleteError -> {
                val error = if (updateContext is RegulatoryFlow) StringIds.regulatoryError else StringIds.updateError
                mutableState.update { it.copy(errorMessage = error) }
                return
            }
            else -> {
                TrackingDispatcher.track(ErrorEvent(null, error))
                mutableEvents.post(TaxInformationEffect.ShowError(Text.Res(StringIds.genericErrorMessage)))
            }
        }
    }

    private fun emitClose() {
        mutableEvents.post(TaxInformationEffect.Success)
    }

    private fun emitSuccess() {
        mutableEvents.post(TaxInformationEffect.Skip)
    }

    /**
     * A failed skip still emits Skip, so the screen is left either way and the error is only
     * tracked.
     */
    private fun emitGenericError(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        mutableEvents.post(TaxInformationEffect.Skip)
    }

    companion object
}
