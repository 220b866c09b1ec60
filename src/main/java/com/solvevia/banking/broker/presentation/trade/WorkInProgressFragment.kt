/*
 * Shows the same illustration layout as a choice screen that offers buy and sell. Each button
 * first reports the choice to the injected TradeAction. It then navigates to the trade destination
 * with a fixed Side, the raw id from the navigation arguments, and the injected TradeDependency.
 * The two handlers differ only in their Side and the TradeAction method they call. There is no
 * close button, and the toolbar given to the base class comes from the shared binding.
 */
package com.solvevia.banking.broker.presentation.trade

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.api.broker.model.Side
import app.banking.support.viewBinding
import com.solvevia.banking.broker.R
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentSecondarySecondaryBinding
import dependencies.TradeDependency
import navargs.WorkInProgressArgs
import org.koin.android.ext.android.inject
import tradeflow.TradeAction
import tradeflow.TradeDirections

class WorkInProgressFragment :
    BaseFragment(R.layout.illustration_fragment_secondary_secondary) {

    private val viewModel: WorkInProgressArgs by navArgs()

    /**
     * Receives the buy and sell click reports; because Koin's inject is lazy, it is resolved on
     * the first tap.
     */
    private val tradeAction: TradeAction by inject()

    private val dependency: TradeDependency by inject()

    private val binding by viewBinding(Binder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            image.setImageResource(R.drawable.ic_illustration)
            txtTitle.text = getString(R.string.work_in_progress_title)
            txtDescription.text = getString(R.string.work_in_progress_text)

            btnPrimary.text = getString(R.string.work_in_progress_buy)
            btnSecondary.text = getString(R.string.work_in_progress_sell)

            btnPrimary.setOnClickListener {
                // The report is made before navigate is called, so every tap is reported once,
                // whatever the navigation does next.
                tradeAction.onBuyClicked()
                router.navigate(
                    currentNavController,
                    TradeDirections.actionToTrade(
                        Side.BUY,
                        viewModel.id,
                        dependency
                    )
                )
            }
            btnSecondary.setOnClickListener {
                // Mirrors the buy handler, but uses Side.SELL and onSellClicked.
                tradeAction.onSellClicked()
                router.navigate(
                    currentNavController,
                    TradeDirections.actionToTrade(
                        Side.SELL,
                        viewModel.id,
                        dependency
                    )
                )
            }
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * A single function object serves as the binding factory for viewBinding.
     */
    private object Binder : (View) -> IllustrationFragmentSecondarySecondaryBinding {
        override fun invoke(view: View) =
            IllustrationFragmentSecondarySecondaryBinding.bind(view)
    }
}
