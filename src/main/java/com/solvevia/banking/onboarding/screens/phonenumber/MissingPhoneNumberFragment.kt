/*
 * Shows an illustration screen saying the phone number is missing, with options to call a number
 * from resources or to continue. Both buttons delegate to the base fragment: one opens a call and
 * the other navigates to navigationTarget.
 */
package com.solvevia.banking.onboarding.screens.phonenumber

import android.view.View
import androidx.core.view.isVisible
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.onboarding.R
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentPrimaryTertiaryBinding
import extensions.fromHtml
import app.banking.support.viewBinding
import android.os.Bundle

class MissingPhoneNumberFragment : BaseFragment(R.layout.fragment_missing_phone_number) {

    /**
     * Binds the shared illustration layout to this fragment's view, so
     * fragment_missing_phone_number must contain that layout's ids.
     */
    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appbarLayout.isVisible = false

        binding.illustration.setImageResource(R.drawable.ic_phone)
        binding.title.text = getString(R.string.missing_phone_title)
        // The body is parsed as HTML, so markup in the string resource is rendered instead of
        // being shown literally.
        binding.text.text = getString(R.string.missing_phone_text).fromHtml()
        binding.callButton.text = getString(R.string.missing_phone_call_button)
        binding.continueButton.text = getString(R.string.missing_phone_continue_button)

        binding.callButton.setOnClickListener { openCall(getString(R.string.missing_phone_call)) }
        binding.continueButton.setOnClickListener { navigator.navigate(navigationTarget) }
    }
}
