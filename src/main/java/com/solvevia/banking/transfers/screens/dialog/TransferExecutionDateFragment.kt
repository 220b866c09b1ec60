/*
 * Bottom-sheet screen that lets the user either clear the single execution date or ask to change
 * it. Either choice is written into the shared transfer view model, and then the sheet closes
 * itself.
 */
package com.solvevia.banking.transfers.screens.dialog

import android.os.Bundle
import android.view.View
import com.solvevia.banking.base.ui.BaseScreenFragment
import app.banking.support.viewBinding
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferExecutionDateFragmentBinding
import androidx.navigation.fragment.findNavController

class TransferExecutionDateFragment : BaseScreenFragment(R.layout.transfer_execution_date_fragment, false) {
    private val binding by viewBinding(TransferExecutionDateFragmentBinding::bind)

    // Shared with the other screens of the transfer navigation graph
    private val viewModel by lazy(
        ViewModelInitializer(this, R.id.transfer_navigation_graph)
    )

    override fun getLayoutId() = R.style.transfer_bottom_sheet

    /**
     * Pops this screen off the navigation back stack, and falls back to the activity's back
     * handling when there is nothing to pop.
     */
    override fun popBackIfEmpty() {
        if (!findNavController().popBackStack()) {
            requireActivity().onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.removeDateButton.setOnClickListener {
            // Copying the current details keeps every other field unchanged and only nulls the
            // date.
            viewModel.updateDetails(viewModel.details.copy(singleExecutionDate = null))
            popBackIfEmpty()
        }
        binding.changeDateButton.setOnClickListener {
            viewModel.setExecutionDateSet(true)
            popBackIfEmpty()
        }
    }
}
