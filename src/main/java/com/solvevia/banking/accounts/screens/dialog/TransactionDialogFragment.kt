/*
 * Hosts a nested navigation graph inside the dialog layout and starts it once, using the product
 * and its matching transaction from the fragment arguments. The NavController is looked up lazily
 * from the FragmentContainerView, so it can only be used after the view exists. onStart sets the
 * graph only while there is no destination, and back presses navigate up inside the nested graph
 * before falling back.
 */
package com.solvevia.banking.accounts.screens.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.solvevia.banking.base.model.CardType
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.accountsfeature.R
import com.solvevia.banking.accountsfeature.lookup.ProductLookup

internal class TransactionDialogFragment : BaseFragment(R.layout.transaction_dialog) {

    /**
     * requireView throws if this is first read before the view is created or after it is
     * destroyed.
     */
    private val navControllerLazy: Lazy<NavController> = lazy {
        requireView().findViewById<FragmentContainerView>(R.id.transaction_dialog_nav_host).let {
            Navigation.findNavController(it)
        }
    }

    /**
     * Navigates to the transaction detail with the product and transaction read from the fragment arguments.
     */
    private fun navigateWithProductArgs() {
        val product = ProductLookup.findProduct(requireArguments())
        // The when expression must cover every CardType, so a new card type needs its own branch
        // here.
        val bundle = when (product.type) {
            CardType.GIRO -> bundleOf(
                "product" to product,
                "transaction" to ProductLookup.findGiroTransaction(requireArguments())
            )
            CardType.VISA -> bundleOf(
                "product" to product,
                "transaction" to ProductLookup.findVisaTransaction(requireArguments())
            )
        }

        navController.setGraph(R.navigation.transaction_detail, bundle)
    }

    private val navController by navControllerLazy

    override fun onStart() {
        super.onStart()

        // A null destination means no graph has been set yet. Without this check, every restart
        // would reset the graph and drop the nested back stack.
        if (navController.currentDestination == null) {
            navigateWithProductArgs()
        }
    }

    override fun onBackPressed() {
        // navigateUp returns false at the start destination, so only then does the dialog's own
        // back handling run.
        if (!navController.navigateUp()) {
            onBackPressedFallback()
        }
    }
}
