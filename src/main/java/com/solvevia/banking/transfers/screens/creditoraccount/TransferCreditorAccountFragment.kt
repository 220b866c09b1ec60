/*
 * Lets the user pick the creditor account for a transfer from a list. The candidates come from the
 * transfer details held in a TransferDetailsStore obtained for the nav_payment_amount graph.
 * AccountHelper groups them, and the list keeps only Product entries and removes the currently
 * selected account. Tapping a row stores that product under the selectedAccount key in the
 * previous back-stack entry's saved state, then goes back.
 */
package com.solvevia.banking.transfers.screens.creditoraccount

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.ui.BaseScreenFragment
import com.solvevia.banking.base.util.AccountHelper
import com.solvevia.banking.base.util.navGraphViewModel
import app.banking.support.viewBinding
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.common.base.TransferDetailsStore
import com.solvevia.banking.transfers.databinding.TransferCreditorAccountFragmentBinding
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import org.koin.android.ext.android.inject
import com.solvevia.banking.shared.R as SharedR

class TransferCreditorAccountFragment :
    BaseScreenFragment(R.layout.transfer_creditor_account_fragment, false) {

    private val binding by viewBinding(TransferCreditorAccountFragmentBinding::bind)
    private val viewModel by navGraphViewModel<TransferDetailsStore>(R.id.nav_payment_amount)
    private val accountHelper by inject<AccountHelper>()
    private val adapter = ItemListAdapter(
        TransferCreditorAccountViewHolderFactory(),
        onItemClick = ::onItemClick,
        showDividers = true
    )

    override fun getLayoutId(): Int = SharedR.layout.account_list_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.transferCreditorAccountList.adapter = adapter
        // Fixed size lets RecyclerView skip re-measuring itself when the submitted list changes.
        binding.transferCreditorAccountList.setHasFixedSize(true)

        adapter.submitList(accountHelper
            .groupAccounts(viewModel.transferDetails.availableAccounts)
            .filterIsInstance<Product>()
            .filterNot { product -> product.number == viewModel.transferDetails.selectedAccount?.number }
            .map { product -> TransferCreditorAccountItem(product) }
        )

        with(findNavController()) {
            previousBackStackEntry?.savedStateHandle?.run {
                get<Product>("selectedAccount")
            }
        }
    }

    private fun onItemClick(creditorAccount: TransferCreditorAccountItem) {
        // If there is no previous entry, the safe calls skip the write and the choice is not
        // passed on, but navigation back still happens.
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set("selectedAccount", creditorAccount.product)
        navigateBack()
    }

    override fun navigateBack() {
        // popBackStack returns false when there is nothing to pop, for example on the start
        // destination, and then the activity handles back instead.
        if (!findNavController().popBackStack()) {
            requireActivity().onBackPressed()
        }
    }

    companion object
}
