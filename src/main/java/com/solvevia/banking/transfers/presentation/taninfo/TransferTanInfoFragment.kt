/*
 * Shows an illustration page explaining the TAN step of a transfer and reacts to its view model's
 * state. The submit button asks the view model to refresh its text using the current resources.
 * The status stream that follows decides which show method runs, and a true navigation event moves
 * on to TAN input. The button's loading spinner follows the shared transfer view model rather than
 * this screen's own status.
 */
package com.solvevia.banking.transfers.presentation.taninfo

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentPrimaryTertiaryBinding
import errors.ErrorKind
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import status.TransferTanInfoStatus
import com.solvevia.banking.base.ui.BaseFragment
import transfers.R
import util.exhaustive
import app.banking.support.observe
import app.banking.support.viewBinding
import viewmodel.TransferTanInfoViewModel

internal class TransferTanInfoFragment : BaseFragment(R.layout.illustration_fragment_primary_tertiary) {

    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)
    /**
     * This is created lazily on first access, with the shared transfer model as its constructor
     * parameter, so the transfer view model must be available by then.
     */
    val viewModel by viewModel<TransferTanInfoViewModel> { parametersOf(transferViewModel.transferModel) }

    override val toolbar: Toolbar
        get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            secondaryButton.isVisible = false
            icon.setImageResource(R.drawable.ic_illustration)
            title.text = getString(R.string.tan_info_title)
            subtitle.text = getString(R.string.tan_info_subtitle)
            submitButton.text = getString(R.string.tan_info_button)
            submitButton.setOnClickListener { viewModel.refreshText(resources) }
        }
    }

    override fun setupObservers() {
        observe(viewModel.status) { status ->
            when (status) {
                TransferTanInfoStatus.Loading -> showLoading()
                TransferTanInfoStatus.Idle -> showIdle()
                is TransferTanInfoStatus.Success -> showSuccess(status.value.transferAmount)
                is TransferTanInfoStatus.Error -> showError(status.value)
                is TransferTanInfoStatus.Pending -> Unit
                is TransferTanInfoStatus.Detail -> when (status.value) {
                    // A Detail carrying ErrorKind.NONE is shown as loading; every other error kind
                    // goes to showDetail.
                    ErrorKind.NONE -> showLoading()
                    else -> showDetail(status.value)
                }
                is TransferTanInfoStatus.Retry -> showRetry()
                is TransferTanInfoStatus.Cancel -> showCancel()
            }.exhaustive
        }

        // A false value is ignored, so only a true emission navigates.
        observe(viewModel.navigation) { next ->
            if (next) {
                navigate(TransferTanInfoFragmentDirections.toTanInput())
            }
        }

        observe(transferViewModel.getLoadingLiveData()) { loading ->
            binding.submitButton.setLoading(loading!!)
        }
    }
}
