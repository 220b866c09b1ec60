/*
 * Builds a Compose-only fragment whose action opens a single-sign-on web banking page in a web
 * view. The URL comes from a format string resource filled with a view model parameter, then
 * passes through SsoUrlBuilder with the WebBanking method.
 */
package com.solvevia.banking.products.broker.onboarding.noaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.solvevia.banking.base.ui.BaseFragment
import broker.NoAccountViewModel
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.products.broker.onboarding.R
import org.koin.android.ext.android.inject
import ui.NoAccountScreen
import widgets.createComposeView

/**
 * Fragment used to create the [NoAccountScreen] and do the provided actions.
 */
class NoAccountFragment : BaseFragment() {

    private val viewModel by inject<NoAccountViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {

        // No XML layout is inflated, so the returned ComposeView is the fragment's whole view.
        return createComposeView {
            // The URL is built only when the action fires, so the view model parameter is read at
            // tap time. String.format throws if the resource expects more than one argument.
            NoAccountScreen(
                onAction = {
                    val url = getString(R.string.no_reference_account_url)
                    openWebView(
                        SsoUrlBuilder.build(
                            String.format(url, viewModel.urlParameter()),
                            WebSsoMethod.WebBanking
                        )
                    )
                },
                onBack = ::onToolbarNavigateBack
            )
        }
    }
}
