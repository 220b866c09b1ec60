/*
 * Hosts a Compose rename screen inside a fragment and hands the edited name back to the accounts
 * overview. The view model is created with the group's current title from the navigation
 * arguments. The screen renders the view model's uiState and sends each text edit to
 * updateGroupName. On apply, the fragment builds a RenameGroupDTO from the original id and the
 * edited name, stores it in the overview back stack entry's savedStateHandle, and then navigates
 * back.
 */
package com.solvevia.banking.accounts.screens.renamegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.domain.model.RenameGroupDTO
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.renamegroup.RenameGroupFragmentArgs as RenameGroupArgs
import app.ui.renamegroup.RenameGroupScreen
import app.ui.renamegroup.RenameGroupViewModel
import app.screen.composeIntoFragment

/**
 * Fragment to rename a group.
 */
class RenameGroupFragment : BaseNavigationFragment() {
    /**
     * The parameter block runs lazily on first access, so it can read argsViewModel even though
     * that is declared below; both delegates exist by then.
     */
    val renameGroupViewModel: RenameGroupViewModel by viewModel {
        parametersOf(argsViewModel.renameGroupDTO.title)
    }
    private val argsViewModel by navArgs<RenameGroupArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            // Collection stops while the lifecycle is below STARTED and resumes afterwards, so the
            // screen redraws on each new uiState.
            val uiState by renameGroupViewModel.uiState.collectAsStateWithLifecycle()
            RenameGroupScreen(
                uiState = uiState,
                onInputChanged = renameGroupViewModel::updateGroupName,
                onApplyClicked = ::saveAndNavigateBack,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }
    }

    // Hands the renamed group back to the accounts overview entry, then leaves the screen.
    private fun saveAndNavigateBack() {
        // getBackStackEntry throws if the accounts overview is not on the back stack. The id comes
        // from the original arguments; the title is the current edited name from uiState.
        findNavController().getBackStackEntry(R.id.accountsOverviewFragment).savedStateHandle.set(
            "accounts_overview",
            RenameGroupDTO(
                id = argsViewModel.renameGroupDTO.id,
                title = renameGroupViewModel.uiState.value.groupName
            )
        )
        // The result is stored before leaving, so it is already in the savedStateHandle when the
        // overview becomes active again.
        onToolbarNavigateBack()
    }
}
