/*
 * Runs a document capture step inside the transfer flow. It either imports a document from the
 * incoming intent or opens a new capture screen, then adds that screen to the activity's fragment
 * manager under the CAPTURE_FLOW name and listens for its result. A success or error result goes
 * to the previous navigation entry under TRANSFER_GINI_RESULT. Every result then leads through
 * isBackHandled, which clears temporary files, resets the shared transfer model and navigates
 * back.
 */
package com.solvevia.banking.transfers.presentation.gini

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import capture.GiniCaptureListener
import app.files.PdfFileWriter
import gini.GiniCaptureHelper
import gini.GiniCaptureHelper.ImportResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navargs.GiniFragmentArgs
import net.melviren.android.bank.sdk.capture.CaptureResult
import org.koin.android.ext.android.getKoin
import app.transfer.edit.TransferBaseFragment

class GiniFragment : TransferBaseFragment(), GiniCaptureListener {

    private val args: GiniFragmentArgs by navArgs()
    /**
     * Resolved from Koin on first use; only its temporary directory cleanup is used here.
     */
    private val giniClient by lazy { getKoin().get<PdfFileWriter>() }

    /**
     * Runs the full exit path before returning the base class answer, so every call leaves this
     * screen, including the calls from the capture and import callbacks.
     */
    override fun isBackHandled(): Boolean {
        navigationBack()
        return super.isBackHandled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        handleIntent(args.intent)
    }

    override fun onCaptureResult(result: CaptureResult) {
        when (result) {
            is CaptureResult.Success -> handleCaptureResult(result)
            is CaptureResult.Error -> handleCaptureResult(result)
            // Empty, EnterManually and Cancel publish nothing, so the caller finds no result entry
            // but is still navigated back to.
            CaptureResult.Empty -> Unit
            CaptureResult.EnterManually -> Unit
            CaptureResult.Cancel -> Unit
        }
        isBackHandled()
    }

    private fun handleCaptureResult(result: CaptureResult) {
        GiniCaptureHelper.initialize(requireContext())
        // The previous entry can read the result from its savedStateHandle after this screen is
        // popped. When there is no previous entry, the null-safe calls skip publishing.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "TRANSFER_GINI_RESULT",
            result
        )
    }

    private fun navigationBack() {
        releaseResources()
        // The activity back stack is popped only when the activity holds at least one fragment.
        // This removes the capture fragment added below before navigating back: its own entry, by
        // name, as an unnamed pop would first pop the primary navigation host (the home host of
        // the transfer flow) and leave the flow.
        lifecycleScope.launch(Dispatchers.Main) {
            val fragmentList = requireActivity().supportFragmentManager.fragments
            // firstOrNull only checks that the list is non-empty; the pop itself targets the entry
            // by name.
            fragmentList.firstOrNull()?.let {
                requireActivity().supportFragmentManager.popBackStack(CAPTURE_FLOW, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            navigateBack()
        }
    }

    private fun releaseResources() {
        // Runs before the coroutine is launched, so cleanup does not wait for the main-thread
        // block.
        giniClient.clearTempDirectory()
        transferViewModel.resetTransferModel()
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or a null return from importFromIntent leads to a plain capture screen.
        // Any other return leaves adding a fragment to onImportResult.
        if (intent == null || GiniCaptureHelper.importFromIntent(
                requireContext(),
                intent
            ) { importResult ->
                onImportResult(importResult)
            } == null
        ) {
            val captureFragment = GiniCaptureHelper.createCaptureFragment().apply {
                captureListener = this@GiniFragment
            }
            // id is this fragment's container id, so the capture screen lands in the same
            // container. The named back stack entry is the one navigationBack pops inclusively.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(id, captureFragment, CAPTURE_FLOW)
                .addToBackStack(CAPTURE_FLOW)
                .commit()
        }
    }

    private fun onImportResult(importResult: ImportResult) {
        when (importResult) {
            is ImportResult.Success -> {
                importResult.fragment.apply {
                    captureListener = this@GiniFragment
                }
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(id, importResult.fragment, CAPTURE_FLOW)
                    .addToBackStack(CAPTURE_FLOW)
                    .commit()
            }
            // No capture fragment has been added in these cases.
            ImportResult.Cancelled,
            is ImportResult.Failed -> {
                // Exit out of GINI Capture
                isBackHandled()
            }
        }
    }

    companion object {
        /**
         * Serves as both the fragment tag and the back stack entry name, which lets navigationBack
         * pop exactly the capture entry.
         */
        private const val CAPTURE_FLOW = "captureFlowFragment"
    }
}
