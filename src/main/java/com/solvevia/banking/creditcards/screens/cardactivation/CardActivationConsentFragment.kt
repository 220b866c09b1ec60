/*
 * Shows the card activation consent screen. Ticking the checkbox enables the continue button,
 * which navigates to PIN setup for the card passed in the navigation arguments. The prices link
 * hands an external link string to the injected presenter, together with the fragment's navigator.
 */
package com.solvevia.banking.creditcards.screens.cardactivation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.core.navigation.ConsentPresenter
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.databinding.CardActivationConsentFragmentBinding
import org.koin.android.ext.android.get
import kotlin.LazyThreadSafetyMode

class CardActivationConsentFragment : BaseFragment(R.layout.card_activation_consent_fragment) {

    private val args: ConsentArgs by navArgs()
    /**
     * The presenter is resolved from Koin only on first use, which is the first tap on the prices
     * link.
     */
    private val presenter: ConsentPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val binding: CardActivationConsentFragmentBinding by viewBinding(CardActivationConsentFragmentBinding::bind)
    override val toolbar: Toolbar
        get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener {
            navigate(ConsentNavigation.initPin(args.card))
        }
        // The button's enabled state follows every check change, so unchecking the box disables it
        // again.
        binding.consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.continueButton.isEnabled = isChecked
        }
        binding.pricesLink.setOnClickListener {
            presenter.follow(
                navigator, getString(R.string.ext_link_prices_and_services))
        }
    }

}
