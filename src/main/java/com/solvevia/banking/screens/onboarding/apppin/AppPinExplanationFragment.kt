/*
 * Shows the app PIN explanation as a list: the view model's items are observed and pushed into a
 * single-delegate adapter, and both toolbar navigation and navigateBack call goBack.
 */
package com.solvevia.banking.screens.onboarding.apppin

import android.os.Bundle
import android.view.View
import ag.AppPinExplanationViewModel
import bg.AppPinExplanationDelegate
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.AppPinExplanationFragmentBinding
import com.solvevia.banking.screens.onboarding.apppin.model.AppPinExplanationItem
import app.banking.support.observe
import li.DelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.solvevia.banking.base.ui.BaseFragment

class AppPinExplanationFragment : BaseFragment(R.layout.app_pin_explanation_fragment) {
    /**
     * On binding teardown the adapter is detached, since the adapter field outlives the view and
     * would otherwise stay attached to the destroyed RecyclerView.
     */
    private val binding by viewBinding(AppPinExplanationFragmentBinding::bind, {
        it.recyclerView.adapter = null
    })

    private val viewModel: AppPinExplanationViewModel by viewModel()

    private val adapter = DelegationAdapter(AppPinExplanationDelegate())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reattached on every view creation because the same adapter instance is reused across
        // view recreations.
        binding.recyclerView.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { goBack() }
        observe(viewModel.items()) { items: List<AppPinExplanationItem> ->
            adapter.items = items
        }
    }

    override fun navigateBack() {
        goBack()
    }
}
