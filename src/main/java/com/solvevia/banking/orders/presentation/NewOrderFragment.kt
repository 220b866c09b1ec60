/*
 * Offers two choices for starting an order, each logging a tracking event before navigating with
 * ids read from this screen's navigation arguments. The manual choice pops this screen first and
 * then opens the order form with the order and account ids. The scanner choice pushes the scanner
 * on top with only the order id.
 */
package com.solvevia.banking.orders.presentation

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.navigation.navigateTo
import fragments.BaseSelectionFragment
import neworder.OrderViewModel
import org.koin.android.ext.android.inject
import orders.R
import screen.Screen
import selection.SelectionOption
import tracking.OrderTracker
import tracking.OrderTrackingEvent

/**
 * Start selection for a new order.
 */
@Screen
internal class NewOrderFragment : BaseSelectionFragment() {

    override val title = R.string.order_new

    /**
     * Parsed lazily from the fragment arguments on first access.
     */
    private val orderViewModel by navArgs<OrderViewModel>()

    private val orderTracker by inject<OrderTracker>()

    override fun getOptions(): List<SelectionOption> = listOf(
        SelectionOption(textResId = R.string.new_order_first, onClick = { selectFirstOption() }),
        SelectionOption(textResId = R.string.new_order_second, onClick = { selectSecondOption() })
    )

    private fun selectSecondOption() {
        orderTracker.track(OrderTrackingEvent.NEW_SCANNER)
        findNavController().navigateTo(NewOrderFragmentDirections.scanner(orderViewModel.orderId))
    }

    private fun selectFirstOption() {
        orderTracker.track(OrderTrackingEvent.NEW_MANUAL)
        // Popping first takes this screen off the back stack, so going back from the form does not
        // return here.
        navigateBack()
        findNavController().navigateTo(NewOrderFragmentDirections.new(orderViewModel.orderId, orderViewModel.accountId))
    }

    override fun navigateBack() {
        // Hand the back press to the activity when there is nothing left to pop.
        if (!findNavController().popBackStack()) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

}
