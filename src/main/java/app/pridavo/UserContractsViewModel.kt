/*
 * Drives a screen listing a user's further accounts, with one state flow that the UI reads and an
 * event stream for errors and navigation. Construction starts loading eligible owners at once, and
 * each request sets isContentLoading before subscribing and clears it again in doFinally. There
 * are two removal paths: deleteOwner acts on a contract passed in directly, and
 * deleteSelectedOwner acts on the contract stored earlier by setUserContract, so that call must
 * come first. Both rebuild the list from the owners already shown plus the owner ids the
 * interactor returns, and differ only in the sync flag given to the mapper.
 */
package app.pridavo

import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.owners.OwnerItemsMapper
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.zendebex.ContractsListItem
import app.zendebex.UserContractsProcessState
import app.zendebex.MfaSideEffect
import app.zendebex.FurtherAccountsViewData
import app.zendebex.FurtherAccountsViewState
import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.base.security.authentication.AuthError
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import mfa.owners.UserContractsInteractor

@Keep2
internal class UserContractsViewModel(
    private val userContractsUseCase: UserContractsInteractor,
    private val mapper: OwnerItemsMapper,
    private val featureToggleService: FeatureFlags,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Starts with isContentLoading true because the init block begins a load immediately, so the
     * first state shows loading rather than an empty list.
     */
    val state: MutableStateFlow<FurtherAccountsViewState> = MutableStateFlow(
        FurtherAccountsViewState(isContentLoading = true)
    )
    /**
     * Error and navigation effects go here rather than into state, and postValue lets the
     * callbacks publish them off the main thread.
     */
    val events: SingleLiveEvent<MfaSideEffect> = SingleLiveEvent()

    init {
        loadEligibleOwners()
    }

    fun deleteOwner(userContract: FurtherAccountsViewData) {
        state.update { it.copy(isContentLoading = true) }
        // The subscription is handed to the base class for disposal, and doFinally resets loading
        // on success, on error or on disposal.
        addDisposable(
            userContractsUseCase.observeOwnerProcess(userContract.eligibleOwner.id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .doFinally { clearRemoveLoading() }
                .subscribe(::onOwnerRemovalProcessed, ::onDeleteError)
        )
    }

    fun setUserContract(userContract: FurtherAccountsViewData) {
        state.update { it.copy(userContractToAdd = userContract) }
    }

    fun deleteSelectedOwner() {
        state.update { it.copy(isContentLoading = true) }
        // Reads the contract stored by setUserContract, and if none was set, the id passed is
        // null.
        addDisposable(
            userContractsUseCase.observeProcessState(state.value.userContractToAdd?.eligibleOwner?.id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .doFinally { clearDeleteLoading() }
                .subscribe(::onOwnerDeletionProcessed, ::onDeleteError)
        )
    }

    private fun loadEligibleOwners() {
        addDisposable(
            userContractsUseCase.observeEligibleOwners()
                .subscribeOn(schedulerProvider.ioScheduler)
                .doFinally { clearLoadingState() }
                .subscribe(::onEligibleOwnersLoaded, ::onError)
        )
    }

    private fun clearLoadingState() {
        state.update { it.copy(isContentLoading = false) }
    }

    private fun clearRemoveLoading() {
        state.update { it.copy(isContentLoading = false) }
    }

    private fun clearDeleteLoading() {
        state.update { it.copy(isContentLoading = false) }
    }

    private fun showErrorState() {
        state.update { it.copy(showNoFurtherAccounts = true, items = emptyList()) }
    }

    private fun onOwnerRemovalProcessed(userContractsProcessState: UserContractsProcessState) {
        // Rebuilds items from the owners already on screen instead of refetching, and only
        // UserContractItem entries contribute owners. A null ownersIds becomes an empty list.
        // syncFlag is false on this path and true in onOwnerDeletionProcessed, which is otherwise
        // identical.
        state.update { current ->
            current.copy(
                items = mapper.buildItems(
                    eligibleOwners = current.items.filterIsInstance<ContractsListItem.UserContractItem>().map {
                        it.userContractViewData.eligibleOwner
                    },
                    enableDeletion = featureToggleService.isEnabled(
                        FeatureToggle.FURTHER_ACCOUNTS_DELETION
                    ),
                    syncOwnersIds = userContractsProcessState.ownersIds ?: emptyList(),
                    syncFlag = false
                )
            )
        }
    }

    private fun onOwnerDeletionProcessed(userContractsProcessState: UserContractsProcessState) {
        state.update { current ->
            current.copy(
                items = mapper.buildItems(
                    eligibleOwners = current.items.filterIsInstance<ContractsListItem.UserContractItem>().map {
                        it.userContractViewData.eligibleOwner
                    },
                    enableDeletion = featureToggleService.isEnabled(
                        FeatureToggle.FURTHER_ACCOUNTS_DELETION
                    ),
                    syncOwnersIds = userContractsProcessState.ownersIds ?: emptyList(),
                    syncFlag = true
                )
            )
        }
    }

    private fun onEligibleOwnersLoaded(eligibleOwners: List<EligibleOwner>) {
        // More than one owner is required, so with zero owners or a single owner the list is
        // cleared and showNoFurtherAccounts is set instead.
        if (eligibleOwners.size > 1) {
            state.update {
                it.copy(
                    items = mapper.buildItems(
                        eligibleOwners = eligibleOwners,
                        enableDeletion = featureToggleService.isEnabled(
                            FeatureToggle.FURTHER_ACCOUNTS_DELETION
                        )
                    )
                )
            }
        } else {
            showErrorState()
        }
    }

    private fun onError(throwable: Throwable) {
        // A failure of the initial load replaces the list with the empty state, is tracked, and is
        // surfaced as an error effect.
        showErrorState()
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        events.postValue(MfaSideEffect.ShowError(throwable))
    }

    private fun onDeleteError(error: Throwable) {
        // Removal failures split three ways. A cancellation changes nothing beyond the loading
        // reset from doFinally. MFA blocked keeps the list and navigates away. Any other error
        // shows the empty state and an error effect.
        when (error) {
            is AuthError.SdkTransactionCanceled -> {
                // a cancelled transaction is ignored
            }

            is AuthError.MfaBlocked -> {
                TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
                events.postValue(MfaSideEffect.NavigateToMfaBlocked)
            }

            else -> {
                showErrorState()
                TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
                events.postValue(MfaSideEffect.ShowError(error))
            }
        }
    }
}
