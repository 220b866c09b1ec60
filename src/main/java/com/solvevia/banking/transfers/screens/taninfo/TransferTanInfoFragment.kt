/*
 * Shows a single-action information screen in the transfer flow, filled with a fixed illustration,
 * title, message and button label. Tapping the primary button asks the view model to continue, and
 * each status the view model emits is routed to a handler of the base fragment.
 */
package com.solvevia.banking.transfers.screens.taninfo

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import com.solvevia.banking.base.util.exhaustive
import com.solvevia.banking.base.util.observe
import app.banking.support.viewBinding
import com.solvevia.banking.transfercommon.R
import com.solvevia.banking.transfercommon.screens.base.TransferBaseFragment
import com.solvevia.banking.transfercommon.status.TransferStatus
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentBinding
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransferTanInfoFragment : TransferBaseFragment(R.layout.transfer_tan_info) {

    private val binding by viewBinding { IllustrationFragmentBinding.bind(it) }
    /**
     * The Koin delegate creates the view model on first access and passes it the fragment model
     * converted to parameters, so that model must be available before the view model is first
     * read.
     */
    override val viewModel by viewModel<TransferTanInfoViewModel> {
        parametersOf(getFragmentModel().toParams())
    }

    /**
     * Both getters read the binding on every access, so the base fragment always gets the views of
     * the current view hierarchy.
     */
    override val toolbar: Toolbar get() = binding.toolbar
    override val primaryButton: LoadingButton2 get() = binding.primaryButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Hiding the secondary button leaves continue as the only action on this screen.
            secondaryButton.isGone = true
            image.setImageResource(R.drawable.tan_illustration)
            title.text = getString(R.string.tan_info_title)
            message.text = getString(R.string.tan_info_message)
            primaryButton.text = getString(R.string.continue_button_label)
            primaryButton.setOnClickListener { continueTransfer() }
        }
    }

    private fun continueTransfer() = viewModel.onContinue()

    override fun observeStatus() {
        observe(viewModel.status) { status ->
            // Each status is handed to the matching handler of the base fragment
            when (status) {
                TransferStatus.Loading -> handleStatusLoading()
                TransferStatus.Idle -> handleStatusIdle()
                is TransferStatus.Loaded -> handlePaymentLoaded(status.payment)
                is TransferStatus.Error -> handleStatusError(status.error)
                is TransferStatus.Default -> handleStatusDefault()
            }.exhaustive
        }
    }
}
