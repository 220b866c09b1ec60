/*
 * Lists the app's legal items from the view model and routes each tap by item type. Analytics goes
 * to the consent screen, terms of use opens a web view with a link from resources, and open-source
 * licences opens their screen. The terms and licences paths record an analytics event before
 * navigating. The analytics consent path records none.
 */
package com.solvevia.banking.screens.home.legal

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.solvevia.banking.R
import com.solvevia.banking.analytics.tracking.AnalyticsEvent
import com.solvevia.banking.analytics.tracking.TrackingEventType
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.LegalFragmentBinding
import com.solvevia.banking.screens.home.legal.adapter.LegalDiffCallback
import com.solvevia.banking.screens.home.legal.model.LegalItem
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment to display the Legal settings of the app.
 */
internal class LegalFragment : BaseFragment(R.layout.legal_fragment) {

    /**
     * The lambda clears the list's adapter when the binding is torn down, because the adapter
     * field outlives each view and would otherwise stay attached to a destroyed list.
     */
    private val binding: LegalFragmentBinding by viewBinding(LegalFragmentBinding::bind) { it.legalList.adapter = null }

    override val viewModel by viewModel<LegalViewModel>(mode = LazyThreadSafetyMode.NONE)

    override val toolbar: Toolbar get() = binding.legalToolbar

    /**
     * Created once per fragment instance and reused by every view the fragment inflates; it
     * forwards row taps to onItemClick.
     */
    private val adapter = ItemListAdapter(LegalDiffCallback(), ::onItemClick)

    private fun openTermsOfUse(url: String) {
        analyticsTracker.track(AnalyticsEvent(TrackingEventType.LEGAL_TERMS_CLICKED))
        navigateTo(WebViewDirections.toWebView(url = url))
    }

    private fun onItemClick(item: LegalItem) {
        when (item.type) {
            LegalItem.Type.ANALYTICS -> navigateToAnalyticsConsent()
            LegalItem.Type.TERMS_OF_USE -> openTermsOfUse(getString(R.string.ext_link_terms_of_use))
            LegalItem.Type.OPEN_SOURCE_LICENSE -> navigateToOpenSourceLicenses()
            else -> Unit
        }
    }

    private fun navigateToAnalyticsConsent() = navigateTo(
        R.id.lega_fragment_to_analytics_consent_fragment,
        bundleOf("APP_SETTINGS" to true)
    )

    private fun navigateToOpenSourceLicenses() {
        analyticsTracker.track(AnalyticsEvent(TrackingEventType.LEGAL_OPEN_SOURCE_LICENSES_CLICKED))
        navigateTo(R.id.legal_fragment_to_open_source_fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are submitted again each time the view is recreated, and this happens before the
        // adapter is attached to the new list.
        adapter.submitItems(viewModel.items)
        binding.legalList.adapter = adapter
    }
}
