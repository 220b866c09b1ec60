/*
 * Shows a placeholder screen with an illustration, a title, a description and two buttons, using a
 * layout bound through the viewBinding delegate. The navigation arguments supply a side and an id,
 * and the injected TradeDependency is passed along with them. When the primary button is tapped,
 * these values go to the trade destination through the router. The secondary button only calls
 * navigateUp. All view setup runs in onViewCreated after the base call, and the toolbar handed to
 * the base class comes from the same binding.
 */
package com.solvevia.banking.broker.presentation.trade

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.broker.R
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentSecondarySecondaryBinding
import dependencies.TradeDependency
import navargs.WorkInProgressBankingArgs
import org.koin.android.ext.android.inject
import tradeflow.TradeDirections

class WorkInProgressBankingFragment :
    BaseFragment(R.layout.illustration_fragment_secondary_secondary) {

    /**
     * Read through navArgs from the fragment's arguments bundle, so side and id are there only if
     * the caller put them in.
     */
    private val viewModel: WorkInProgressBankingArgs by navArgs()

    /**
     * Koin's inject is lazy, so the dependency is resolved the first time it is read, which here
     * is a primary-button tap.
     */
    private val dependency: TradeDependency by inject()

    private val binding by viewBinding(Binder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            image.setImageResource(R.drawable.ic_illustration)
            txtTitle.text = getString(R.string.work_in_progress_banking_title)
            txtDescription.text = getString(R.string.work_in_progress_banking_text)

            btnPrimary.text = getString(R.string.work_in_progress_banking_continue)
            btnPrimary.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_continue)
            // The padding comes from a dimension resource converted to whole pixels, so it scales
            // with screen density.
            btnPrimary.iconPadding = btnPrimary.resources.getDimensionPixelSize(R.dimen.icon_padding)
            btnPrimary.iconGravity = 4
            btnPrimary.iconTint = AppCompatResources.getColorStateList(requireContext(), R.color.icon_tint)

            btnSecondary.text = getString(R.string.work_in_progress_banking_close)

            btnPrimary.setOnClickListener {
                // The side is passed through unchanged, but the id is unwrapped to its value
                // before the trade direction is built.
                router.navigate(
                    currentNavController,
                    TradeDirections.actionToTrade(
                        viewModel.side,
                        viewModel.id.value,
                        dependency
                    )
                )
            }
            // This button leaves the screen instead of opening a new destination.
            btnSecondary.setOnClickListener {
                navigateUp()
            }
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * A single function object is used as the binding factory, so no new lambda is created for
     * each fragment.
     */
    private object Binder : (View) -> IllustrationFragmentSecondarySecondaryBinding {
        override fun invoke(view: View) =
            IllustrationFragmentSecondarySecondaryBinding.bind(view)
    }
}
