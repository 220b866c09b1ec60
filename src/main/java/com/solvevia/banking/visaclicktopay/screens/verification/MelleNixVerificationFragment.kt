/*
 * Hosts a Compose enrollment screen whose state comes from a view model built for the card in the
 * navigation arguments. The screen reports user actions back here, and the fragment turns them
 * into navigation or a confirmation dialog. Separately, the view model's one-off events are
 * observed, and an error event ends the screen. The positive dialog button opens a link in a
 * custom tab.
 */
package com.solvevia.banking.visaclicktopay.screens.verification

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.customtabs.CustomTabsLauncher
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.strings.R
import card.verification.MelleNixEnrollmentViewModel
import card.verification.MelleNixVerificationArgs
import card.verification.MelleNixEnrollmentScreen
import model.EnrollmentAction as MelleNixVerificationViewAction
import model.EnrollmentEvent as MelleNixVerificationViewState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.navigation.fragment.navArgs
import kotlin.LazyThreadSafetyMode

internal class MelleNixVerificationFragment : BaseNavigationFragment() {

    private val args: MelleNixVerificationArgs by navArgs()
    /**
     * The card from the navigation arguments is passed to the view model through Koin parameters,
     * so the arguments must be present when the view model is first accessed.
     */
    val stateViewModel: MelleNixEnrollmentViewModel by viewModel { parametersOf(args.card) }
    /**
     * Resolved from Koin only on first use, which is when the user confirms the dialog.
     */
    private val customTabsLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CustomTabsLauncher>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = composeIntoFragment {
        // Collection follows the view lifecycle, so the screen recomposes with each new state only
        // while the view is started.
        val state by stateViewModel.state.collectAsStateWithLifecycle()

        MelleNixEnrollmentScreen(
            uiState = state,
            onActionHandler = ::onActionHandler,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
        )
    }

    override fun onPostViewsReady() {
        observeNonNull(stateViewModel.events) { handleViewState(it) }
    }

    /**
     * Only ShowError is acted on; any other event passes through without effect.
     */
    private fun handleViewState(viewState: MelleNixVerificationViewState) {
        if (viewState is MelleNixVerificationViewState.ShowError) {
            val message = getString(R.string.default_error_message)
            showMessage(message, messageMode = AppSnackbar.Style.ERROR)
            // After the error snackbar is shown, the fragment also navigates back.
            onToolbarNavigateBack()
        }
    }

    private fun onActionHandler(action: MelleNixVerificationViewAction) {
        when (action) {
            is MelleNixVerificationViewAction.ManageMelleNix -> showConfirmationDialog()
            is MelleNixVerificationViewAction.Continue -> navigateToNext()
        }
    }

    private fun navigateToNext() {
        // The same card is carried forward to the next destination.
        val directions = VerificationFragmentArgs.create(args.card)
        navigate(directions)
    }

    private fun showConfirmationDialog() {
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = R.string.visa_click_to_pay_recreate_confirmation_title_l,
                messageResource = R.string.visa_click_to_pay_recreate_confirmation_text_l,
                positiveButtonResource = R.string.visa_click_to_pay_recreate_confirmation_btn_proceed_l,
                listenerPositive = ::openLink,
                listenerNegative = ::dismissDialog,
            ),
        )
    }

    private fun openLink(dialogInterface: DialogInterface) {
        // The link comes from a string resource and is parsed into a Uri before launch.
        customTabsLauncher.launchUrl(context = requireContext(), uri = Uri.parse(getString(R.string.visa_click_to_pay_recreate_learn_more_text_link__m_x)))
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
