/*
 * Lists the accounts that can fund a transfer and writes the tapped one into the transfer details
 * that every screen of the transferGraph navigation graph shares. Data comes from the graph-scoped
 * store, is filtered once when the view is created, and goes to an adapter with stable ids. A tap
 * copies the details with the new source account, pushes them back to the store, and then leaves
 * the screen. Leaving tries the nav graph first and falls back to the activity.
 */
package com.solvevia.banking.transfers.screens.debtoraccount

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.base.ui.BaseScreenFragment
import app.banking.support.viewBinding
import com.solvevia.banking.design.R as DesignR
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferAccountFragmentBinding
import com.solvevia.banking.transfers.screens.base.TransferDetailsStore
import com.solvevia.banking.uilibrary.listadapter.ItemDiffCallback
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter

/**
 * A fragment for selection of debtor account.
 *
 * Debtor for transfers could be all accounts with transfer option enabled except savings
 * account.
 */
class TransferDebtorAccountFragment : BaseScreenFragment(R.layout.transfer_account_fragment, false) {

    private val binding: TransferAccountFragmentBinding by viewBinding(TransferAccountFragmentBinding::bind)

    /**
     * Scoped to R.id.transferGraph, so the chosen account is kept in the store shared by that
     * graph rather than in this fragment.
     */
    private val viewModel by navGraphViewModel<TransferDetailsStore>(R.id.transferGraph)

    private val adapter = ItemListAdapter<TransferDebtorAccountItem, ItemDiffCallback>(
        TransferDebtorAccountItemDelegate(),
        itemClickListener = ::onItemClick, useStableIds = true
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.run {
                setNavigationIcon(DesignR.drawable.backIcon)
                setNavigationOnClickListener { navigateBack() }
            }

            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }

        // A savings account is dropped even when canCreateTransfer is true, and any other account
        // is dropped when it is false. The list is read only here, so later changes to
        // availableAccounts show up only after the view is created again.
        val accounts = viewModel.details.availableAccounts
            .filterNot(Product::isSavingsAccount)
            .filter { it.canCreateTransfer }.map(::TransferDebtorAccountItem)

        adapter.submitList(accounts)
    }

    // Leaves through the activity when the nav graph has nothing to pop
    override fun goBack() {
        if (!findNavController().navigateUp()) {
            requireActivity().onBackPressed()
        }
    }

    private fun onItemClick(item: TransferDebtorAccountItem) {
        // copy keeps every other field of the details and replaces only fromAccount. The store is
        // updated before navigating back.
        val details = viewModel.details.copy(
            fromAccount = item.product
        )

        viewModel.updateDetails(details)
        navigateBack()
    }

    private fun navigateBack() = goBack()
}
