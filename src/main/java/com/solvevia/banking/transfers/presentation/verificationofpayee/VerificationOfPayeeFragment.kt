/*
 * Shows the verification of payee screen in Compose and returns the user's decision to the screen
 * that opened it. The view model is built from the payee and verification data in the navigation
 * arguments. Its state drives PayeeContent, and the toolbar back press is sent to it as an action.
 * Each decision it emits is stored in the previous back stack entry's saved state under a fixed
 * key, and then this screen closes.
 */
package com.solvevia.banking.transfers.presentation.verificationofpayee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.transfers.domain.VerificationOfPayeeDecisionDTO
import flows.observeFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payee.VerificationOfPayeeArgs
import payee.VerificationOfPayeeViewModel
import payeemodel.VerificationOfPayeeAction
import resources.R
import ui2.AppTheme
import ui.composeScreenView

/**
 * Fragment that lets the user decide on the verification of payee result and passes the decision back
 */
class VerificationOfPayeeFragment : BaseFragment(hasToolbar = false) {

    private val argsViewModel: VerificationOfPayeeArgs by navArgs()

    val payeeViewModel: VerificationOfPayeeViewModel by viewModel {
        parametersOf(
            argsViewModel.payeeData,
            argsViewModel.verificationData
        )
    }

    /**
     * Each decision from the view model goes to returnDecision, so every emission closes this
     * screen.
     */
    override fun observeDecisions() {
        observeFlow(payeeViewModel.decisions) { decisionDto ->
            returnDecision(decisionDto)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back is sent to the view model as an action instead of closing the screen here.
        return composeScreenView(
            requireContext(),
            title = getString(R.string.verification_of_payee_title),
            showNavigationIcon = true,
            onBack = { payeeViewModel.send(VerificationOfPayeeAction.Back) }
        ) {
            val state by payeeViewModel.state.collectAsStateWithLifecycle()
            AppTheme {
                PayeeContent(state)
            }
        }
    }

    private fun returnDecision(decisionDto: VerificationOfPayeeDecisionDTO) {
        // The opening screen must read the decision under this same key. If there is no previous
        // entry, nothing is stored, but the screen still closes.
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set(
                "VERIFICATION_OF_PAYEE_DECISION",
                decisionDto
            )
        // The decision is stored before closing, so it is already saved when the previous entry
        // becomes current again.
        closeScreen()
    }

    companion object
}
