/*
 * Shows the accounts a transfer can credit as a list, with an icon chosen by product kind, and
 * returns the tapped product to the previous navigation destination. The view model is scoped to
 * the transfers navigation graph, so its available and selected accounts are shared with the other
 * transfer screens. Both are passed through AccountSelector.selectAccounts before being mapped to
 * items. A tap stores the product under "selectedAccount" in the previous back stack entry's saved
 * state, then pops back, so the calling screen reads that key when it resumes.
 */
package com.solvevia.banking.transfers.presentation.creditoraccount

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferCreditorAccountFragmentBinding
import common.AccountSelector
import app.banking.support.viewBinding
import org.koin.android.ext.android.inject
import recycler.ItemAdapter
import shared.R as SharedR
import viewmodel.TransferCreditorAccountViewModel

internal class TransferCreditorAccountFragment : BaseFragment(layoutId = R.layout.transfer_creditor_account_fragment, false) {

    private val binding by viewBinding(TransferCreditorAccountFragmentBinding::bind) {
        // Detaches the adapter, a fragment field that outlives each view, from the RecyclerView.
        it.recyclerView.adapter = null
    }

    /**
     * Scoped to transfers_nav_graph, so every destination in that graph gets the same instance and
     * state.
     */
    private val viewModel: TransferCreditorAccountViewModel by navGraphViewModels(R.id.transfers_nav_graph) {
        defaultViewModelProviderFactory
    }

    private val accountSelector: AccountSelector by inject()

    private val adapter = ItemAdapter(
        TransferCreditorAccountItemFactory(),
        ::onItemClick,
        hasStableIds = true
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }

        adapter.updateItems(
            accountSelector.selectAccounts(viewModel.state.availableAccounts, viewModel.state.selectedAccount)
                .map { product: Product ->
                    val icon =
                        when {
                            // Product type is checked before card type, so a LOAN product whose
                            // type is VISA still gets the loan icon. Checking accounts are split
                            // further, e.g. a private checking product for which
                            // isSavingsAccount() is true shows the savings icon.
                            product.productType == ProductType.CHECKING_ACCOUNT_PRIVATE || product.productType == ProductType.CHECKING_ACCOUNT_BUSINESS ->
                                when {
                                    product.isSavingsAccount() -> R.drawable.ic_savings_account
                                    else -> R.drawable.ic_account
                                }

                            product.productType == ProductType.SAVINGS_PRODUCT -> R.drawable.ic_savings_account
                            product.productType == ProductType.LOAN || product.productType == ProductType.AVALE_ACCOUNT -> R.drawable.ic_loan
                            product.type == ProductCardType.VISA -> R.drawable.ic_credit_card
                            product.type == ProductCardType.BROKER -> R.drawable.ic_broker
                            else -> R.drawable.ic_account
                        }
                    TransferCreditorAccountItem(icon, product)
                }
        )

        // Reads the account handed back to the previous entry; the value is not used here.
        findNavController().previousBackStackEntry?.savedStateHandle?.get<Product>("selectedAccount")
    }

    override fun titleRes(): Int = SharedR.string.creditor_account_title

    private fun onItemClick(item: TransferCreditorAccountItem) {
        // The result is written before popping, so it is already in place when the previous screen
        // resumes.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "selectedAccount",
            item.product
        )
        navigateBack()
    }

    override fun navigateBack() {
        // popBackStack returns false when this controller has nothing left to pop; the activity's
        // back handling then takes over.
        if (findNavController().popBackStack().not()) {
            requireActivity().onBackPressed()
        }
    }

    companion object
}
