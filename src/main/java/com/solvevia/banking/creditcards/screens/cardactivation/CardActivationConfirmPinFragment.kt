/*
 * Second pin entry of card activation. The first pin arrives through navigation arguments, and a
 * match starts activation in the view model. Results collected from the view model's flow either
 * play a success animation or go straight back to card selection. Either way, a copy of the card
 * DTO is handed back through the selection screen's saved state.
 */
package com.solvevia.banking.creditcards.screens.cardactivation

import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.base.util.FlowObserver
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.domain.ActivationSteps
import com.solvevia.banking.di.scope.getSessionScope
import com.solvevia.banking.uilibrary.ui.util.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks the user to enter the pin again and activates the card when both entries match.
 */
class CardActivationConfirmPinFragment : CardActivationBaseFragment() {

    /**
     * Carries the first pin entry, the card DTO and the activation steps from the previous screen.
     */
    private val navArgs: CardActivationConfirmPinArgs by navArgs()
    override val activationSteps: ActivationSteps by lazy { navArgs.activationSteps }
    protected val cardId by lazy { navArgs.dto.cardId }

    override val cardNumber by lazy { navArgs.dto.cardNumber }
    /**
     * Resolved lazily, with the id of the USER_SESSION scope as its parameter.
     */
    override val viewModel: CardActivationViewModel by viewModel {
        parametersOf(getSessionScope("USER_SESSION").id)
    }

    override fun submitPin(pin: String) {
        KeyboardUtils.hideKeyboard(binding.pinEntry)
        // A mismatch never reaches the view model; only the error animation and retry button
        // follow.
        if (pin != navArgs.pin) {
            showError(getString(R.string.card_activationPinGeneralError_text))
        } else {
            binding.pinEntry.setLoading(true)
            viewModel.activateCard(cardId, password = "", pin = pin)
        }
    }

    private fun showSuccess(status: ProcessStatus) {
        binding.success.visibility = View.VISIBLE
        binding.success.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.v_fade_in))
        binding.pinEntry.visibility = View.GONE
        binding.description.visibility = View.GONE
        // Navigation starts as soon as the fade-in begins, passing on the status from the
        // activation result.
        navigateToCardSelection(cardId, status)
    }

    private fun navigateToCardSelection(cardId: String, status: ProcessStatus = ProcessStatus.UNKNOWN) {
        // getBackStackEntry throws if the card selection destination is not on the back stack, so
        // this screen must be reached from it.
        val savedStateHandle = findNavController()
            .getBackStackEntry(R.id.card_selection_fragment).savedStateHandle
        // The result goes back under the key cardInfo; on failure cardId is replaced with an empty
        // string and processStatus is UNKNOWN.
        savedStateHandle.set("cardInfo", navArgs.dto.copy(cardId = cardId, processStatus = status))
        navigate(CardActivationNavigation.toCardSelection())
    }

    override fun observeResult() {
        FlowObserver.observe(
            lifecycleOwner = this@CardActivationConfirmPinFragment,
            flow = viewModel.results
        ) {
            when (it) {
                is ActivationResult.Success -> showSuccess(it.dto.processStatus)
                is ActivationResult.Failure -> navigateToCardSelection("")
            }
        }
    }

    fun showError(message: String) {
        with(binding) {
            // The message and retry button only appear once the single error animation finishes.
            pinEntry.animateError(
                onAnimationEnd = {
                    errorMessage.text = message
                    errorMessage.visibility = View.VISIBLE
                    retryButton.visibility = View.VISIBLE
                },
                repeat = false
            )
        }
    }
}
