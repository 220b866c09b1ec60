/*
 * Drives the confirm-PIN screen: it keeps the entered digits and input status in a StateFlow, and
 * once a complete PIN matches the first entry it runs one RxJava chain that configures the card.
 * The chain passes an immutable CardConfigurationState through each step in a fixed order: encrypt
 * the PIN, send the activation or change request, pass MFA, then poll the process status. That
 * order is required because each step reads a field the previous step fills in: encryptedPin, then
 * mfaId, then processId. The result reaches the screen as a single Success or Error event.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.card3.ConfiguredCardPinUpdater
import app.card3.ConfiguredCardPinVerifier
import app.card3.EncryptionParametersProvider
import app.card3.ProcessMetadataProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.creditcards.domain.ActivationConstants
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.domain.CardConfigurationState
import com.solvevia.banking.creditcards.domain.PinInputUtils
import java.util.concurrent.TimeUnit
import resources.R
import security.pin.PinEncryptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class CardConfigurationViewModel(
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
    private val cardActivationUseCase: ConfiguredCardPinUpdater,
    private val changeCardPinUseCase: ConfiguredCardPinVerifier,
    private val encryptionParametersUseCase: EncryptionParametersProvider,
    private val processMetadataUseCase: ProcessMetadataProvider,
    private val encryptionUtil: PinEncryptor,
    private val arguments: CardConfigurationDTO,
    private val initialPin: String,
) : DisposableViewModel() {

    /**
     * postValue is used because the chain finishes on background schedulers; each result is
     * delivered once as a one-shot event.
     */
    private val eventChannel = SingleLiveEvent<CardConfigurationResult>()
    val events: LiveData<CardConfigurationResult> = eventChannel.asLiveData()

    private val stateFlow = MutableStateFlow<PinInputViewState>(PinInputViewState())

    val state: StateFlow<PinInputViewState> = stateFlow.asStateFlow()

    /**
     * Wraps the inputs in a Single so the later steps can be chained with compose; the fields they
     * fill start at the data class defaults.
     */
    private fun initChoices(
        cardId: String,
        userId: String?,
        pinInput: String,
        isChangePin: Boolean,
    ): Single<CardConfigurationState> {
        return Single.just(
            CardConfigurationState(
                cardId = cardId,
                userId = userId,
                pin = pinInput,
                isChangePin = isChangePin,
            ),
        )
    }

    /**
     * buildMfaState uses the mfaId returned by the configure step, so this step must come after
     * it. When the MFA process is Authorized, the original state, still carrying processId,
     * continues; any other status ends the chain in postError.
     */
    private fun authorizeTransformer(): SingleTransformer<CardConfigurationState, CardConfigurationState> {
        return SingleTransformer { stateSingle ->
            stateSingle.flatMap { state ->
                Single.fromCallable { buildMfaState(state) }
                    .compose(authOperations.attachFenbeVexId())
                    .compose(authOperations.fetchMfaMethods())
                    .compose(authOperations.selectMfaMethod())
                    .compose(authOperations.checkMfaNotBlocked())
                    .compose(authOperations.requestMfaChallenge())
                    .compose(authOperations.sdkTransactionStep())
                    .compose(authOperations.startMfaProcess())
                    .flatMap { authState ->
                        if (authState.requireMfaProcess().status == MfaStatus.Authorized) {
                            // The AuthState is dropped here; only the card state moves on.
                            Single.just(state)
                        } else {
                            Single.error<CardConfigurationState>(AuthError.ProcessNotAuthorized)
                        }
                    }
            }
        }
    }

    /**
     * When isChangePin is false, the card is activated through ConfiguredCardPinUpdater.changePin;
     * when it is true, ConfiguredCardPinVerifier.verifyPin is called. The returned card's mfaId
     * and id are copied into the state as mfaId and processId.
     */
    private fun configureCardTransformer(): SingleTransformer<CardConfigurationState, CardConfigurationState> {
        return SingleTransformer { stateSingle ->
            stateSingle.flatMap { state ->
                val configureCardStep =
                    if (!state.isChangePin) activateCardRequest(state) else changeCardPinRequest(state)
                configureCardStep.flatMap { card ->
                    Single.just(
                        state.copy(
                            mfaId = card.mfaId,
                            processId = card.id
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches fresh encryption parameters on every run and stores the encrypted PIN next to the
     * plain pin, which the state still keeps.
     */
    private fun encryptPinTransformer(): SingleTransformer<CardConfigurationState, CardConfigurationState> {
        return SingleTransformer { stateSingle ->
            stateSingle.flatMap { state ->
                encryptionParametersUseCase.getEncryptionParameters()
                    .flatMap { encryptionParams ->
                        val resultPin = encryptionUtil.encryptPin(state.pin, encryptionParams.encryptionKey)
                        Single.just(state.copy(encryptedPin = resultPin))
                    }
            }
        }
    }

    private fun postError(error: Throwable) {
        eventChannel.postValue(CardConfigurationResult.Error(error))
    }

    private fun postState(state: CardConfigurationState) {
        eventChannel.postValue(CardConfigurationResult.Success(state))
    }

    /**
     * Fetches the process status, adds one to verificationCount and hands the result to
     * checkCardStatus, which may call this transformer again.
     */
    private fun processStatusTransformer(): SingleTransformer<CardConfigurationState, CardConfigurationState> {
        return SingleTransformer { stateSingle ->
            stateSingle.flatMap { state ->
                if (state.processId != null) {
                    processMetadataUseCase.getProcessMetadata(state.processId.value)
                        .map { process ->
                            state.copy(
                                processStatus = process.status,
                                verificationCount = state.verificationCount + 1
                            )
                        }
                        .flatMap { updatedState -> checkCardStatus(updatedState) }
                } else {
                    // A missing processId means the configure step returned no id, so there is
                    // nothing to poll.
                    Single.error<CardConfigurationState>(AuthError.ProcessNotAuthorized)
                }
            }
        }
    }

    private fun buildMfaState(state: CardConfigurationState) = AuthState(
        mfaId = state.mfaId,
    )

    // Re-reads the process status after two seconds while it is still initialized, up to five checks.
    private fun checkCardStatus(state: CardConfigurationState): Single<CardConfigurationState> {
        // Each fetch adds one to the count before this check. For example, with a limit of 3 and a
        // count starting at 0, a process that stays INITIALIZED is fetched four times. It stops
        // when the count reaches 4, and the state is emitted unchanged.
        return if (state.processStatus == ProcessStatus.INITIALIZED && state.verificationCount <= ActivationConstants.MAX_VERIFICATION_ATTEMPTS) {
            // The delay runs on the computation scheduler, so waiting does not hold an io thread.
            Single.just(state)
                .delay(ActivationConstants.VERIFICATION_INTERVAL_MS, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(processStatusTransformer())
        } else if (state.verificationCount > ActivationConstants.MAX_VERIFICATION_ATTEMPTS) {
            // Both remaining branches emit the state as it is, so a status still INITIALIZED after
            // the limit is posted as Success with that status.
            Single.just(state)
        } else {
            Single.just(state)
        }
    }

    private fun activateCardRequest(state: CardConfigurationState): Single<ConfiguredCard> {
        // userId is passed through unchanged; onPinEntered supplies an empty string.
        return cardActivationUseCase.changePin(
            cardId = state.cardId,
            userId = state.userId,
            encryptedPin = state.encryptedPin,
        )
    }

    private fun changeCardPinRequest(state: CardConfigurationState): Single<ConfiguredCard> {
        return changeCardPinUseCase.verifyPin(
            cardId = state.cardId,
            encryptedPin = state.encryptedPin,
        )
    }

    /**
     * The chain runs on the io scheduler and is subscribed once per call. Its disposable is added
     * to the ViewModel so the work can be disposed with it.
     */
    fun configureCard(cardId: String, userId: String?, pin: String, isChangePin: Boolean) {
        initChoices(cardId, userId, pin, isChangePin)
            .compose(encryptPinTransformer())
            .compose(configureCardTransformer())
            .compose(authorizeTransformer())
            .compose(processStatusTransformer())
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(::postState, ::postError)
            .let(::addDisposable)
    }

    fun onPinEntered(pin: String) {
        // The digits are stored before the completeness check so the screen shows every keystroke,
        // even when the PIN is not yet complete.
        stateFlow.update { oldState -> oldState.copy(value = pin) }

        val pinCompleted = PinInputUtils.isPinCompleted(pin)
        if (pinCompleted) {
            // initialPin is the value passed in from the first entry screen; only an exact match
            // starts the request.
            if (initialPin == pin) {
                stateFlow.update { oldState -> oldState.copy(inputState = PinInputState.Loading) }
                // cardId and isChangePin come from the navigation arguments, not from the caller.
                configureCard(
                    cardId = arguments.cardId,
                    userId = "",
                    pin = pin,
                    isChangePin = arguments.isChangePin
                )
            } else {
                // On a mismatch no request is made, and the entered value stays in the state
                // alongside the error.
                stateFlow.update { oldState ->
                    oldState.copy(
                        inputState = PinInputState.Error(R.string.error_pin_match)
                    )
                }
            }
        }
    }
}
