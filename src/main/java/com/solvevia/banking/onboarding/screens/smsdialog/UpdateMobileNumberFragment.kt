/*
 * Shows a layout with a toolbar and a help button. The view is inflated in onCreateView and the
 * binding wraps that view. The base class gets the toolbar from the binding, and a click on the
 * help button opens the help-link string, parsed as a Uri, through BrowserLauncher.
 */
package com.solvevia.banking.onboarding.screens.smsdialog

import app.banking.support.viewBinding
import compose.Keep2
import Nd.LayoutIds
import Nd.SmsOtpRes
import Od.UpdateMobileNumberFragmentBinding
import Q7.BrowserLauncher
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.inject
import com.solvevia.banking.base.ui.BaseFragment

@Keep2
internal class UpdateMobileNumberFragment : BaseFragment(LayoutIds.FRAGMENT_SMS_OTP_UPDATE_MOBILE_NUMBER) {

    /**
     * The binding is built from the fragment's view, so it can be used only after onCreateView has
     * returned a view.
     */
    private val binding by viewBinding(UpdateMobileNumberFragmentBinding::bind)
    private val browserLauncher by inject<BrowserLauncher>()

    override fun getToolbar(): MaterialToolbar = binding.updateMobileToolbar

    /**
     * Inflates the same layout id that is passed to the base constructor. attachToRoot is false
     * because the fragment manager adds the returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.FRAGMENT_SMS_OTP_UPDATE_MOBILE_NUMBER, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonHelp.setOnClickListener {
            browserLauncher.open(requireContext(), Uri.parse(getString(SmsOtpRes.helpLink)))
        }
    }
}
