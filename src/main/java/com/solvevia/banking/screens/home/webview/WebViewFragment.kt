/*
 * Shows a single web page whose URL, toolbar title and toolbar visibility all come from the
 * navigation arguments in WebViewModel. When the view is created, the toolbar is set up first and
 * then the WebView is configured and loads the URL.
 */
package com.solvevia.banking.screens.home.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.WebviewFragmentBinding

class WebViewFragment : BaseFragment(R.layout.webview_fragment) {

    private val args by navArgs<WebViewModel>()
    private val binding by viewBinding(WebviewFragmentBinding::bind)
    /**
     * This getter reads the binding on every access, so it works only while the fragment's view
     * exists.
     */
    private val webView get() = binding.webView

    override val toolbar: Toolbar get() = binding.webviewToolbar

    private fun updateToolbar() {
        binding.webviewToolbarContainer.isVisible = args.showToolbar
        toolbar.title = args.title
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView.settings) {
            javaScriptEnabled = true
            // LOAD_CACHE_ELSE_NETWORK serves cached content even when it has expired, and goes to
            // the network only when nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            useWideViewPort = false
        }
        with(webView) {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = false
        }
        webView.loadUrl(args.url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar()
        setupWebView()
    }
}
