/*
 * Subscribes to the customer's name, details, activity status and digital-agent access level
 * together, merges them into one ProfileState holding the profile rows, and publishes it through a
 * StateFlow. One-shot error effects go out through a SingleLiveEvent exposed as LiveData by
 * getEffects. Each source converts its own failure into Result.Error, so the combiner still runs
 * and fills in fallbacks. Menu actions are handed to the injected ProfileItemProvider, and
 * refer-friends data is read from the most recently published state.
 */
package profile

import access.AccessStateProvider
import app.banking.support.asLiveData
import app.banking.support.defaultString
import app.base.DisposableViewModel
import app.elrono.AccessLevel
import app.log.TrackingDispatcher
import app.personalinfo.CustomerDetailsCombiner
import app.personalinfo.CustomerNameProvider
import app.product.SessionTokenStore
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import banking.card.details.CardDetails
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import com.solvevia.banking.base.domain.ReferFriendsDTO
import com.solvevia.banking.profile.screens.profile.model.ProfileEffect
import com.solvevia.banking.profile.screens.profile.model.ProfileItem
import com.solvevia.banking.profile.screens.profile.model.ProfileState
import io.reactivex.rxjava3.functions.Function4 as i_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import menu.action.MenuAction
import personal.info.ActivityStatusStore
import androidx.lifecycle.LiveData as E_2

internal class ProfileViewModel(
    private val userNameUseCase: CustomerNameProvider,
    private val digitalAgentAccessUseCase: AccessStateProvider,
    private val webDASessionSavingUseCase: SessionTokenStore,
    private val customerDetailsUseCase: CustomerDetailsCombiner,
    private val activityStatusRepository: ActivityStatusStore,
    private val flavorItems: ProfileItemProvider,
    private val appConfig: CardDetails,
    private val profileItemCreator: ProfileItemCreator,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Holds the state from init onward; read directly by onEasterEggTapped and getReferFriendsDTO.
     */
    private val mutableState = MutableStateFlow(ProfileState())
    val state: StateFlow<ProfileState> = mutableState.asStateFlow()

    /**
     * Delivers each effect once to an observer; the name, details and activity sources post
     * ShowError here.
     */
    private val effectChannel = SingleLiveEvent<ProfileEffect>()
    private val effectFlow: E_2<ProfileEffect> = effectChannel.asLiveData()

    init {
        // Zip waits for all four sources and calls the combiner once. Since every source recovers
        // to Result.Error, the error callback only sees failures thrown by the combiner itself.
        I_2.zip(
            usernameResult(),
            customerDetailsResult(),
            activityStatusResult(),
            digitalAgentAccessResult(),
            combinedState()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { profileState -> updateState(profileState) },
                { throwable -> logError(throwable) }
            )
            .addTo()
    }

    private fun logError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
    }

    private fun updateState(state: ProfileState) {
        mutableState.update { state }
    }

    /**
     * On failure the error is tracked and shown, then replaced by Result.Error so the zip still
     * completes.
     */
    private fun usernameResult() =
        userNameUseCase.getName()
            .map<Result<String>> { toResult(it) }
            .doOnError {
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
                effectChannel.post(ProfileEffect.ShowError(it))
            }.onErrorReturn {
                Result.Error(it)
            }

    /**
     * Only the first emitted details are used; a stream that completes empty fails with
     * NoSuchElementException and takes the same error path.
     */
    private fun customerDetailsResult() = customerDetailsUseCase
        .loadDetails()
        .firstOrError()
        .map<Result<CustomerDetails>> { toResult(it) }
        .doOnError {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
            effectChannel.post(ProfileEffect.ShowError(it))
        }.onErrorReturn {
            Result.Error(it)
        }

    /**
     * A failure here is tracked but posts no ShowError; the combiner falls back to NO_ACCESS.
     */
    private fun digitalAgentAccessResult() = digitalAgentAccessUseCase
        .observeAccessState()
        .map<Result<AccessLevel>> { toResult(it) }
        .doOnError {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
        }.onErrorReturn {
            Result.Error(it)
        }

    private fun activityStatusResult() = activityStatusRepository
        .getActivityStatus()
        .map<Result<ActivityStatus>> { toResult(it) }
        .doOnError {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
            effectChannel.post(ProfileEffect.ShowError(it))
        }.onErrorReturn {
            Result.Error(it)
        }

    /**
     * Failed results become null or defaults, e.g. a failed activity status gives UNKNOWN and a
     * failed name gives no header and a default name for the agent.
     */
    private fun combinedState() = i_2<Result<String>, Result<CustomerDetails>, Result<ActivityStatus>, Result<AccessLevel>, ProfileState>
    { usernameResult, customerResult, activityResult, digitalAgentResult ->
        val username = (usernameResult as? Result.Success)?.value
        val customerDetails = (customerResult as? Result.Success)?.value
        val activityStatusSnapshot = (activityResult as? Result.Success)?.value ?: ActivityStatus.UNKNOWN
        val digitalAgentAccessTypeSnapshot = (digitalAgentResult as? Result.Success)?.value ?: AccessLevel.NO_ACCESS
        buildState(username, customerDetails, activityStatusSnapshot, digitalAgentAccessTypeSnapshot)
    }

    private fun buildState(
        userName: String?,
        customerDetails: CustomerDetails?,
        activityStatus: ActivityStatus,
        digitalAgentAccessType: AccessLevel
    ): ProfileState {
        // Rows are ordered main items, provider items, then legal items; appConfig.createdAt is
        // passed as the version text.
        val list: List<ProfileItem> =
            profileItemCreator.createItems(userName, digitalAgentAccessType).plus(flavorItems.getItems())
                .plus(profileItemCreator.getLegalItems(appConfig.createdAt))

        return ProfileState(list, userName, customerDetails, activityStatus, digitalAgentAccessType)
    }

    /**
     * The counter stops at 3: taps move it 0→1→2→3, and later taps leave it at 3.
     */
    fun onEasterEggTapped() {
        if (mutableState.value.easterEggCounter < 3) {
            mutableState.update { it.copy(easterEggCounter = it.easterEggCounter + 1) }
        }
    }

    fun getEffects(): E_2<ProfileEffect> = effectFlow

    fun sendAction(action: MenuAction) {
        // All actions go to the provider; this view model handles none itself.
        flavorItems.handleAction(action)
    }

    /**
     * True when the store holds a non-null session id.
     */
    fun isWebDaSessionSaved() =
        webDASessionSavingUseCase.validSessionId != null

    fun getReferFriendsDTO(): ReferFriendsDTO {
        // Before loading finishes customerDetails is null, so every field falls back to the
        // default string.
        val currentState = mutableState.value
        return ReferFriendsDTO(
            firstName = currentState.customerDetails?.profileInformation?.firstName ?: String.defaultString(),
            lastName = currentState.customerDetails?.profileInformation?.lastName ?: String.defaultString(),
            email = currentState.customerDetails?.emailPrivate?.emailAddress ?: String.defaultString(),
        )
    }
}
