/*
 * Drives the order overview reached during order creation, with the order data coming from the
 * navigation arguments. Cancel opens the ex-ante PDF preview and back opens the order summary info
 * modal. Info returns to order creation and flags the overview as valid there. Details and a
 * handled effect both return to the order search screen.
 */
package com.solvevia.banking.broker.presentation.orderoverview

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import orderoverview.OrderOverviewFragmentArgs
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.ContentfulMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderOverviewFragment : BaseOrderOverviewFragment() {

    private val args: OrderOverviewFragmentArgs by navArgs()

    /**
     * This pops to order_search first. The back press is posted in the activity's scope because
     * the pop removes this fragment and would cancel work started in the fragment's own scope.
     */
    override fun onEffectHandled() {
        onShowDetails()
        val activity = requireActivity()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * This is read from the navigation arguments on each access, so it always matches the bundle
     * this fragment was opened with.
     */
    override val orderData get() = args.orderData

    override fun onCancelOrder() {
        navigate(
            OrderOverviewDirections.toExAntePdfPreviewFragment(
                args.orderData.exAnteDocumentUri
            )
        )
    }

    override fun onBack() {
        navigate(
            OrderOverviewDirections.toContentModalView(
                ContentfulMessage.Type.ORDER_SUMMARY_INFO
            )
        )
    }

    override fun onShowInfo() {
        // getBackStackEntry throws IllegalArgumentException when the order amount screen is
        // not on the back stack.
        val backStack = findNavController().getBackStackEntry(R.id.orderCreationFragment)
        // Written before the pop, so the flag is already in that entry's saved state when the
        // order amount screen resumes.
        backStack.savedStateHandle["order_overview_validity"] = true
        findNavController().popBackStack(R.id.orderCreationFragment, false)
    }

    override fun onShowDetails() {
        // With inclusive set to false, order_search stays on top. If it is not on the back stack,
        // nothing is popped.
        findNavController().popBackStack(R.id.order_search, false)
    }

    override fun onShowRetry() {
        navigate(OrderOverviewDirections.toRetry())
    }
}
