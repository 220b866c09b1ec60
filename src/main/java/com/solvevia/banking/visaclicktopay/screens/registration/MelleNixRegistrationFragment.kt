/*
 * Hosts a Compose registration screen for the card passed in navigation args and connects it to a
 * Koin-provided view model. The screen renders the view model's UI state and reports user actions
 * back here, where they either start enrollment or open a link after a confirmation dialog. The
 * view model answers through one-shot events, and each event shows a message and then pops the
 * back stack.
 */
package com.solvevia.banking.visaclicktopay.screens.registration

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.mellenix.MelleNixRegistrationEvent
import app.mellenix.MelleNixEvent as MelleNixRegistrationViewAction
import app.customtabs.CustomTabsLauncher
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.resid.LayoutResIds
import app.resid.StringResIds
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import mellenix.registration.MelleNixRegistrationFragmentArgs
import mellenix.registration.MelleNixRegistrationScreen
import mellenix.registration.MelleNixRegistrationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class MelleNixRegistrationFragment : BaseNavigationFragment() {

    /**
     * The factory lambda reads args only when the view model is first created, so declaring args
     * further down does not matter.
     */
    val viewModel: MelleNixRegistrationViewModel by viewModel { parametersOf(args.card) }
    private val customTabsLauncher: CustomTabsLauncher by inject()
    private val args: MelleNixRegistrationFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        composeIntoFragment {
            // Collection follows the view lifecycle, and each new state value recomposes the
            // screen.
            val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
            MelleNixRegistrationScreen(
                uiState = uiState,
                onActionHandler = ::onActionHandler,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }

    override fun onPostViewsReady() {
        // Every event ends this screen. Success shows an info message, while the two error events
        // show different error texts with ERROR style. All three then pop back.
        observeNonNull(viewModel.events) { event ->
            when (event) {
                is MelleNixRegistrationEvent.OnRegistrationSuccess -> showSuccessAndNavigateBack()
                is MelleNixRegistrationEvent.OnRegistrationError -> showRegistrationErrorAndNavigateBack()
                is MelleNixRegistrationEvent.OnCustomerDataFetchError -> showErrorAndNavigateBack()
            }
        }
    }

    /**
     * Only two actions are handled: continue starts enrollment in the view model, and a link click
     * goes through a confirmation dialog.
     */
    private fun onActionHandler(action: MelleNixRegistrationViewAction) {
        when (action) {
            is MelleNixRegistrationViewAction.OnContinueClicked -> viewModel.enroll()
            is MelleNixRegistrationViewAction.OnLinkTextClicked -> openLink(action.link)
        }
    }

    // Asks for confirmation before opening the link in a custom tab
    private fun openLink(uri: Uri) {
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = StringResIds.linkDialogTitle,
                messageResource = StringResIds.linkDialogMessage,
                positiveButtonResource = StringResIds.linkDialogConfirm,
                listenerPositive = { _ -> customTabsLauncher.launchUrl(requireContext(), uri) },
                listenerNegative = { it.dismiss() },
            ),
        )
    }

    private fun showErrorAndNavigateBack() {
        val errorMessage = getString(StringResIds.customerDataErrorMessage)
        showMessage(errorMessage, AppSnackbar.Style.ERROR)
        // Pops back to the LayoutResIds.titleRes destination. Because inclusive is false, that
        // destination stays on the stack and becomes visible.
        findNavController().popBackStack(LayoutResIds.titleRes, false)
    }

    private fun showRegistrationErrorAndNavigateBack() {
        val errorMessage = getString(StringResIds.registrationErrorMessage)
        showMessage(errorMessage, AppSnackbar.Style.ERROR)
        findNavController().popBackStack(LayoutResIds.titleRes, false)
    }

    /**
     * Mirrors the error paths, but shows its message through showInfo instead of showMessage with
     * an error style.
     */
    private fun showSuccessAndNavigateBack() {
        val message = getString(StringResIds.registrationSuccessMessage)
        showInfo(message)
        findNavController().popBackStack(LayoutResIds.titleRes, false)
    }
}
