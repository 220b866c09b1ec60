package com.solvevia.banking.broker.presentation.orderoverview

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import orderoverview.ChangeOrderOverviewFragmentArgs
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.ContentfulMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeOrderOverviewFragment : BaseOrderOverviewFragment() {

    private val args: ChangeOrderOverviewFragmentArgs by navArgs()

    /**
     * onShowInfo pops to product_info first. The back press is posted on the main dispatcher, so
     * it runs after that pop; it is launched in the activity's scope, as the pop removes this
     * fragment, whose own scope would drop it.
     */
    override fun onEffectHandled() {
        onShowInfo()
        val activity = requireActivity()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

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
        // Pops every entry above product_info and keeps it on top. Does nothing if product_info is
        // not on the back stack.
        findNavController().popBackStack(R.id.product_info, false)
    }

    override fun onShowDetails() {
        // do nothing
    }

    override fun onShowRetry() {
        navigate(OrderOverviewDirections.toRetry())
    }
}
