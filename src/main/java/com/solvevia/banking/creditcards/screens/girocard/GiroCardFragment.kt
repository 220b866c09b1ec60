/*
 * Shows a card view that, when tapped, formats a web banking address using the first name from the
 * card details. It then navigates to a web view that uses WebBanking single sign-on. The
 * CardDetails instance is fetched from Koin on first use.
 */
package com.solvevia.banking.creditcards.screens.girocard

import android.os.Bundle
import android.view.View
import app.banking.support.viewBinding
import app.base.BaseNavigationFragment
import banking.card.details.CardDetails
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.databinding.GiroCardFragmentBinding
import org.koin.android.ext.android.get

class GiroCardFragment : BaseNavigationFragment(R.layout.giro_card_fragment) {

    private val binding by viewBinding(GiroCardFragmentBinding::bind)

    private val viewModel: CardDetails by lazy { get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cardView.setOnClickListener { openWebBanking() }
    }

    private fun openWebBanking() {
        // The formatted string is passed as the url argument of the web view route.
        val title = getString(R.string.giro_card_web_banking_url, viewModel.firstName)
        navigate(WebViewRoutes.toWebView(title, WebSsoMethod.WebBanking))
    }
}
