/*
 * Shows scheduled transfers by keeping exactly one of three views visible (transfer list, progress
 * indicator or empty layout) according to the view model's state. The empty layout's title and
 * message are filled once, when the view is created. An error state only passes its message to
 * showError and leaves the current visibility unchanged.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.View
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.ViewState
import com.solvevia.banking.base.util.observe
import app.banking.support.viewBinding
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.databinding.OrdersFragmentBinding
import com.solvevia.banking.orders.presentation.viewmodel.ScheduledTransfersViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment to display scheduled transfers
 */
internal class ScheduledTransfersFragment : BaseFragment(R.layout.orders_fragment) {

    private val binding: OrdersFragmentBinding by viewBinding(OrdersFragmentBinding::bind)

    /**
     * NONE makes the lazy view model lookup unsynchronized, so it must be first read from a single
     * thread.
     */
    override val viewModel by viewModel<ScheduledTransfersViewModel>(mode = LazyThreadSafetyMode.NONE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyOrdersLayout.title.text = getString(R.string.orders_empty_title)
        binding.emptyOrdersLayout.message.text = getString(R.string.orders_empty_message)
    }

    // Hides the other state views and shows only the given ones
    private fun showOnly(vararg views: View){
        // Removes the requested views from the fixed set of three and hides the rest; for example,
        // showOnly(ordersProgressIndicator) hides the list and the empty container.
        listOf(binding.ordersList,
            binding.ordersProgressIndicator,
            binding.emptyOrdersLayout.container)
            .minus(views).forEach {
                it.visibility = View.GONE
            }

        // Views outside the fixed set are also made visible but are never hidden here.
        views.forEach {
            it.visibility = View.VISIBLE
        }
    }

    override fun observeViewModel() {
        observe(viewModel.state) { state ->
            when (state) {
                is ViewState.Loading -> showOnly(binding.ordersProgressIndicator)
                 is ViewState.Content -> {
                     showOnly(binding.ordersList)
                }
                is ViewState.Error -> showError(state.message)
                is ViewState.Empty ->  showOnly(binding.emptyOrdersLayout.container)
            }
        }
    }
}
