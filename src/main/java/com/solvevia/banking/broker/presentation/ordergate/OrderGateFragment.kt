/*
 * Shows the order gate screen. It reads its navigation argument, builds its view model from that
 * argument through Koin, and renders Compose content full screen with a bottom bar. Effects from
 * the view model become either navigation to the next screen or opening a URL.
 */
package com.solvevia.banking.broker.presentation.ordergate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import appbar.AppBarTitle
import com.solvevia.banking.base.ui.BaseFragment
import effect.OrderGateEffect
import gate.OrderGateFragmentArgs
import gate.OrderGateFragmentDirections
import gate.OrderGateViewModel
import observers.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.compose

class OrderGateFragment : BaseFragment() {

    /**
     * Resolved lazily, so the arguments are first read when the view model is created.
     */
    private val args by navArgs<OrderGateFragmentArgs>()

    // The navigation argument is handed to the view model as its parameter
    val viewModel: OrderGateViewModel by viewModel { parametersOf(args.input) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return requireContext().compose(
            { OrderGateScreen() },
            AppBarTitle.DEFAULT,
            ::onToolbarNavigateBack,
            isFullScreen = true,
            bottomBar = { OrderGateBottomBar() }
        )
    }

    override fun observeEffects() {
        observe(viewModel.effects()) {
            // OpenScreen forwards its navigation payload into the action to the next screen, while
            // OpenUrl goes to the URL opener inherited from the base fragment.
            when (it) {
                is OrderGateEffect.OpenScreen -> openScreen(OrderGateFragmentDirections.actionOrderGateToNext(it.navigation))
                is OrderGateEffect.OpenUrl -> urlOpener.open(urlOpenerHost, it.url)
            }
        }
    }
}
