/*
 * Shows a Compose SSO authorization screen inside a fragment layout. onViewCreated sets the
 * composition strategy and content on the binding's ComposeView. When the screen reports a token
 * and its expiry, the fragment navigates to an SSO web page at a fixed test URL.
 */
package com.solvevia.banking.screens.home.sso

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.SsoAuthorizationFragmentBinding
import screen.SsoAuthorizationScreen
import ui.setComposeContent
import web.SsoWebPage

class SSOAuthorizationTestFragment : BaseFragment(R.layout.sso_authorization_fragment) {

    private val binding by viewBinding(SsoAuthorizationFragmentBinding::bind)

    /**
     * Read through the view binding, so it is only valid while the fragment's view exists.
     */
    override val toolbar: Toolbar
        get() = binding.ssoDevicesToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
            setComposeContent {
                // Opens the service page once the SSO token and its expiry are available
                SsoAuthorizationScreen(onSsoDataLoaded = { ssoToken, ssoExpires ->
                    navigateTo(SsoWebPage.create("https://sso-test.example/banking/Service/", ssoToken, ssoExpires))
                })
            }
        }
    }
}
