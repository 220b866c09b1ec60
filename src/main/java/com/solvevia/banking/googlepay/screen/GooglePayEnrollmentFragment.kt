/*
 * Runs a screen that enrolls the card from the navigation arguments in Google Pay and shows each
 * step as a view state. Taps on enroll or try again call the view model's enroll. The fragment
 * collects three flows: the enrollment state picks the loading, error or initial views or
 * schedules a delayed check, the token state shows the completed view once it is ACTIVE, and
 * openNextScreen navigates to the done screen. Card and wallet taps are handed to TokenHelper, and
 * the result for request code 0 comes back through onActivityResult to the view model.
 */
package com.solvevia.banking.googlepay.screen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CreditCard
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isItNewCreditCard
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.googlepay.R
import com.solvevia.banking.googlepay.databinding.GooglePayEnrollmentFragmentBinding
import com.solvevia.banking.googlepay.model.GooglePayEnrollmentState
import com.solvevia.banking.googlepay.model.TokenState
import enrollment.GooglePayEnrollmentFragmentArgs
import enrollment.GooglePayEnrollmentViewModel
import extensions.asHtml
import extensions.collect
import extensions.formatAsKreditkarteInhaber
import extensions.formatCardNumber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.GooglePayTracker
import tracking.GooglePayTrackingEvent
import wallet.TokenHelper

class GooglePayEnrollmentFragment : BaseFragment(R.layout.google_pay_enrollment_fragment) {
    private val args: GooglePayEnrollmentFragmentArgs by navArgs()
    private val binding by viewBinding(GooglePayEnrollmentFragmentBinding::bind)
    /**
     * The view model is created with the card from the navigation arguments, so those arguments
     * must be readable the first time the view model is used.
     */
    val enrollmentViewModel: GooglePayEnrollmentViewModel by viewModel {
        parametersOf(args.currentCard.card)
    }
    private val tokenHelper: TokenHelper by inject()
    private val analytics: GooglePayTracker by inject()

    override val toolbar: Toolbar
        get() = binding.googlePayToolbar

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for PAY_REQUEST_CODE are handled and other request codes are ignored. The
        // view model gets whether the result was RESULT_OK, and the success event is tracked only
        // in that case.
        when (requestCode) {
            PAY_REQUEST_CODE -> {
                enrollmentViewModel.handleOnPaymentsResult(resultCode == Activity.RESULT_OK)
                if (resultCode == Activity.RESULT_OK) analytics.track(GooglePayTrackingEvent.activationSuccessful())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            val card = args.currentCard.card
            text.text = getString(R.string.switch_card_enroll, card.product.displayName).asHtml()
            // If the holder has no person, the chained call yields null and the text is cleared.
            cardDetails.wallets.text = card.holder.person?.formatAsKreditkarteInhaber()
            cardDetails.cardTitle.text = getCardTitle(card)
            cardDetails.maskedCardNumber.text = card.maskedPan.formatCardNumber(ProductCardType.VISA)
            cardDetails.imageView.setImageResource(getCardImageResource())
            enrollmentButton.setOnClickListener { onEnrollButtonClicked(it) }
            tryAgain.setOnClickListener { onTryAgainClicked(it) }
            addCardView.root.setOnClickListener { onCardClicked(card, it) }
            walletButton.setOnClickListener { onWalletButtonClicked(card, it) }
            // The temporary credit card note is visible from the start for credit cards, and
            // showCompletedState turns it on again.
            creditCardTempInfo.isVisible = isCreditCard()
        }

        // An Enrolled state with addToPay shows the add-card tile. Any other Enrolled state waits
        // and then checks the token. An MFA error hides the message but still shows try again.
        collect(enrollmentViewModel.googlePayEnrollmentState) {
            when (it) {
                GooglePayEnrollmentState.Loading -> showLoadingState()
                is GooglePayEnrollmentState.Enrolled -> {
                    if (it.addToPay) showInitialState()
                    else scheduleStateCheck()
                }
                is GooglePayEnrollmentState.Error -> showErrorState(!it.isMfaError)
            }
        }

        // Only ACTIVE changes the view, and every other token state leaves the current view as it
        // is.
        collect(enrollmentViewModel.tokenState) {
            when (it) {
                TokenState.ACTIVE -> showCompletedState()
                else -> {}
            }
        }

        collect(enrollmentViewModel.openNextScreen) {
            if (it) openNextScreen()
        }
    }

    private fun openNextScreen() {
        safeNavigate(GooglePayEnrollmentFragmentDirections.actionGooglePayToGooglePayDone())
    }

    /**
     * The custom name is used unless it is null, empty or whitespace only. For example, a name of
     * "  " falls back to the product's display name.
     */
    private fun getCardTitle(creditCard: Card): String? {
        val customCardName = args.currentCard.customCardName
        return if (customCardName.isNullOrBlank()) creditCard.product.displayName else args.currentCard.customCardName
    }

    @DrawableRes
    private fun getCardImageResource(): Int {
        // A credit card picks new_credit_card or old_credit_card depending on isItNewCreditCard.
        // Any other card type gets debit_card, whatever its age.
        return if (isCreditCard()) {
            if (args.currentCard.card.isItNewCreditCard()) {
                R.drawable.new_credit_card
            } else {
                R.drawable.old_credit_card
            }
        } else {
            R.drawable.debit_card
        }
    }

    private fun showInitialState() {
        binding.apply {
            enrollmentButton.setLoading(false)
            enrollmentButton.isVisible = false
            tryAgain.isVisible = false
            error.isVisible = false
            addCardView.root.isVisible = true
        }
    }

    private fun showLoadingState() {
        binding.apply {
            enrollmentButton.isVisible = true
            enrollmentButton.setLoading(true)
            tryAgain.isVisible = false
            error.isVisible = false
            addCardView.root.isVisible = false
        }
    }

    /**
     * The failure event is tracked on every error emission, including MFA errors whose message
     * stays hidden.
     */
    private fun showErrorState(showErrorMessage: Boolean) {
        binding.apply {
            enrollmentButton.setLoading(false)
            enrollmentButton.isVisible = false
            error.isVisible = showErrorMessage
            tryAgain.isVisible = true
            addCardView.root.isVisible = false
        }
        analytics.track(GooglePayTrackingEvent.activationFailed())
    }

    private fun showCompletedState() {
        binding.apply {
            // The credit card branch shows the temporary note and hides the completed view and the
            // wallet button. The other branch shows both of those and hides the enrollment button,
            // which the credit card branch leaves untouched.
            if (isCreditCard()) {
                creditCardTempInfo.isVisible = true
                error.isVisible = false
                completed.isVisible = false
                walletButton.isVisible = false
                addCardView.root.isVisible = false
            } else {
                completed.isVisible = true
                error.isVisible = false
                enrollmentButton.isVisible = false
                addCardView.root.isVisible = false
                walletButton.isVisible = true
            }
        }
    }

    private fun onEnrollButtonClicked(view: View) {
        analytics.track(GooglePayTrackingEvent.activationStarted())
        enrollmentViewModel.enroll()
    }

    private fun onTryAgainClicked(view: View) {
        enrollmentViewModel.enroll()
    }

    private fun onCardClicked(creditCard: Card, view: View) {
        // The token passed here is the one the view model holds at the time of the tap.
        tokenHelper.viewOrAddCard(requireActivity(), enrollmentViewModel.cardToken, creditCard)
    }

    private fun onWalletButtonClicked(creditCard: Card, view: View) {
        tokenHelper.addToWallet(creditCard)
    }

    /**
     * After the delay the view is updated only while the fragment is still attached and its view
     * exists, but the token state check runs either way.
     */
    private fun scheduleStateCheck() {
        // The check runs on the main looper after MINIMUM_LOADING_TIME, which is 2000 ms, so the
        // loading view stays visible for at least two seconds.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && activity != null && view != null) showCompletedState()
            enrollmentViewModel.checkTokenState()
        }, MINIMUM_LOADING_TIME)
    }

    private fun isCreditCard() = args.currentCard.card is CreditCard

    companion object {
        /**
         * This value must match the request code that results arrive with in onActivityResult.
         */
        private const val PAY_REQUEST_CODE = 0
        /**
         * The delay is in milliseconds, so 2000L is two seconds.
         */
        private const val MINIMUM_LOADING_TIME = 2000L
    }
}
