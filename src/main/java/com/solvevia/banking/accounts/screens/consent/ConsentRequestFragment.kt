/*
 * Hosts the consent request screen. The view model is created lazily and kept in this fragment's
 * own store. Its events are observed to either close the screen or show an error. The Compose UI
 * turns consent item clicks into navigation.
 */
package com.solvevia.banking.accounts.screens.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.solvevia.banking.base.ui.BaseFragment
import consent.ConsentItem
import consent.ConsentRequestScreen
import consent.ConsentRequestViewModel
import extensions.observe
import ui.createComposeView

class ConsentRequestFragment : BaseFragment() {

    /**
     * Built on first access and stored in this fragment's viewModelStore, so it lives as long as
     * the fragment rather than its activity.
     */
    val viewModel: ConsentRequestViewModel by run {
        val fragmentProvider = { this@ConsentRequestFragment }
        val scope = kz.a_2.a(this@ConsentRequestFragment)
        createViewModelLazy(
            ConsentRequestViewModel::class,
            { fragmentProvider().viewModelStore },
            { qz.a_2.a(fragmentProvider(), ConsentRequestViewModel::class, null, null, null, scope) })
    }

    override fun M0(bundle: Bundle?) {
        super.M0(bundle)
        observe(viewModel.events) {
            when (it) {
                is ConsentRequestViewModel.Event.Close -> {
                    closeScreen()
                }
                is ConsentRequestViewModel.Event.Error -> {
                    showError(it.throwable, true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clicks on items that are not a ConsentItem match no branch and do nothing. A ConsentItem
        // navigates to its own destination.
        return createComposeView(requireContext()) { paddingValues, lazyListState ->
            ConsentRequestScreen(
                onItemClick = { item ->
                    when (item) {
                        is ConsentItem -> navigator().navigate(navigationContext(), item.destination)
                    }
                },
                closeScreen = { closeScreen() },
                listState = lazyListState,
                paddingValues = paddingValues
            )
        }
    }
}
