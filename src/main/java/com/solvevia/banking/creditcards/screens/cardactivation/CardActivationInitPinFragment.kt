/*
 * Handles PIN entry during card activation. The card ID, card number and activation steps are read
 * lazily from the navigation arguments, and submitted PINs go to a view model built with the user
 * session. Each validation result either shows an error on this screen or builds a card DTO and
 * navigates to the direction the validator returns.
 */
package com.solvevia.banking.creditcards.screens.cardactivation

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.util.observeChanges
import com.solvevia.banking.core.session.sessionScope
import com.solvevia.banking.creditcards.domain.ActivationSteps
import com.solvevia.banking.creditcards.domain.CardActivationDTO
import com.solvevia.banking.uilibrary.ui.util.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardActivationInitPinFragment : CardActivationBaseFragment() {

    private val activationViewModel: ActivationViewModel by navArgs()
    override val activationSteps: ActivationSteps by lazy { activationViewModel.steps }
    protected val cardId: String by lazy { activationViewModel.activation.cardId }
    override val cardNumber: String by lazy { activationViewModel.activation.cardNumber }

    // The view model receives the current user session as its parameter.
    override val pinViewModel: PinViewModel by viewModel {
        parametersOf(sessionScope("USER_SESSION").session)
    }

    override fun submitPin(pin: String) {
        pinViewModel.submit(pin)
    }

    fun showError(message: String) {
        with(binding) {
            // Registers a callback, passed with true, that refocuses the PIN field and shows the
            // keyboard so the user can enter the PIN again.
            pinEntry.observe({
                pinEntry.requestFocus()
                pinEntry.showKeyboard()
            }, true)
            errorMessage.isVisible = true
            errorMessage.text = message
            retryButton.isGone = true
        }
    }

    override fun observeValidation() {
        observeChanges(pinViewModel.validation) {
            // A non-null message marks a failed validation, and its string resource is resolved to
            // text for showError.
            if (it.message != null) {
                showError(getString(it.message.message))
            } else {
                // On success, the validated PIN and a DTO holding this card's ID and number
                // together choose the next navigation direction.
                val card = CardActivationDTO(cardId, cardNumber)
                val direction = PinValidator.validate(it.pin, card)
                navigate(direction)
            }
        }
    }
}
