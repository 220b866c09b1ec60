/*
 * Shows the add-contract confirmation screen in Compose. On confirm it writes true under the key
 * confirm_add_contract into the saved state of the lock_cards back stack entry and then navigates
 * back, so that entry can read the result when it resumes.
 */
package com.solvevia.banking.profile.screens.almedor

import almedor.ConfirmAddContractFragmentArgs
import almedor.ConfirmAddContractScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import profile.R
import app.screen.composeIntoFragment

class ConfirmAddContractFragment : BaseNavigationFragment() {

    /**
     * Despite its name, this holds the navigation arguments given to this fragment; userNames from
     * them is passed to the screen.
     */
    private val viewModel: ConfirmAddContractFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeIntoFragment {
            ConfirmAddContractScreen(
                userNames = viewModel.userNames,
                onConfirmClick = {
                    navigateBackWithResult()
                },
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
    }

    // Hands the confirmation result to the waiting back stack entry before leaving the screen.
    private fun navigateBackWithResult() {
        // getBackStackEntry throws if lock_cards is not on the back stack, so this screen must be
        // reached from that destination.
        findNavController().getBackStackEntry(R.id.lock_cards).savedStateHandle["confirm_add_contract"] = true
        // The flag is set before leaving so that it is already in place when lock_cards becomes
        // current again.
        onToolbarNavigateBack()
    }
}
