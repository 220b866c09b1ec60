/*
 * Hosts the app settings screen: a Compose screen draws the item state from AppSettingsViewModel
 * and sends each tap back as a SettingsAction to onAction. onAction dispatches it to biometric
 * toggling, opt-in updates, confirmation dialogs, the system locale settings or navigation to
 * other destinations. View model events arrive separately through handleEffect and open a dialog
 * or an error. Biometric operations go through the injected FenbeVexService and report back
 * through callbacks that track outcomes and refresh the primary switch. Results posted by other
 * screens under a fixed request key appear as success snackbars.
 */
package com.solvevia.banking.profile.screens.appsettings

import navigator.SettingsNavigator
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.log.TrackingDispatcher
import app.refresh.ScreenRefreshManager
import app.resources.ids.StringIds
import app.screen.composeIntoFragment
import app.settings.AppSettingsViewModel
import app.settings.items.SettingsAction
import app.settings.items.SettingsEvent
import app.snackbar.AppSnackbar
import app.tracking8.Tracker
import app.tracking8.TrackingKey
import appsettings.AppSettingsScreen
import fenbevex.FenbeVexService
import security.storage.UserManager
import status.EnrollResult
import status.ResultCode
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppSettingsFragment : BaseNavigationFragment() {
    val viewModel: AppSettingsViewModel by viewModel()

    private val biometricsManager: FenbeVexService by inject()
    private val dialogManager: UserManager by inject()
    private val sessionManager: ScreenRefreshManager by inject()
    private val settingsNavigator: SettingsNavigator by inject()
    private val analyticsTracker: Tracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeIntoFragment {
            // collectAsStateWithLifecycle collects the items flow only while the lifecycle is at
            // least STARTED, and each newly emitted value recomposes the screen.
            AppSettingsScreen(state = viewModel.getItems().collectAsStateWithLifecycle().value,
                onActionHandler = ::onAction,
                onToolbarNavigateBack = ::onToolbarNavigateBack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is lifecycle-aware, so a result sent under this request key reaches
        // handleFragmentResult once this fragment is at least STARTED.
        setFragmentResultListener("app_setting_request_key", ::handleFragmentResult)
    }

    override fun onPostViewsReady() {
        // View model events are handled in the fragment rather than in Compose, so dialogs and
        // errors are shown with the fragment's context.
        observeNonNull(viewModel.getEvents(), ::handleEffect)
    }

    private fun handleFragmentResult(requestKey: String, bundle: Bundle) {
        val message = bundle.getString("app_setting_message_key")
        // A result bundle with no string under the message key shows nothing; requestKey is not
        // checked because only one key is registered.
        message?.run { showMessage(message, AppSnackbar.Style.SUCCESS) }
    }

    private fun showConfirmationDialog() {
        // Only the positive button carries a listener: confirming hands account deletion to
        // SettingsNavigator with the current context, and no handler is attached to the negative
        // button here.
        PickerDialogs.showAlertDialog(
            requireContext(), DialogDto(
                titleResource = StringIds.settingDialogTitle,
                messageResource = StringIds.settingDialogMessage,
                positiveButtonResource = StringIds.settingDialogPositive,
                negativeButtonResource = StringIds.settingDialogNegative,
                listenerPositive = ::onConfirmDialogResult
            )
        )
    }

    private fun onConfirmDialogResult(dialog: DialogInterface) {
        settingsNavigator.deleteAccount(requireContext())
    }

    private fun showErrorDialog() {
        // Shared by the BLOCKED outcome of both the availability check and enrolment, passing the
        // navigation source to UserManager.showError.
        dialogManager.showError(getNavigationSource())
    }

    private fun handleSettingChange(action: SettingsAction) {
        // onAction routes only the two notification actions here, so the else branch below is not
        // reached from it.
        viewModel.setActionLoading(action, true)
        val isChecked = when (action) {
            is SettingsAction.AccountNotifications -> action.checked
            is SettingsAction.VisaNotifications -> action.checked
            else -> return
        }
        // The checked value feeds only the tracking call; the opt-in types sent to the view model
        // are worked out from the action itself.
        val types = viewModel.getRequiredOptInTypes(action)
        analyticsTracker.trackAction(action, isChecked)
        viewModel.updateOptInTypes(types)
    }

    private fun openAccountNotificationsTerms() {
        openUrl(
            getString(StringIds.accountNotificationsTermsUrl)
        )
    }

    private fun checkBiometricsAvailability() {
        // ChangePin triggers this check; a SUCCESS result only records pinChangeSuccess, and no
        // navigation follows in this class.
        biometricsManager.checkAvailability(requireContext(), ::onBiometricsCheckResult)
    }

    private fun onBiometricsCheckResult(result: ResultCode) {
        when (result) {
            ResultCode.BLOCKED -> showErrorDialog()
            ResultCode.SUCCESS -> {
                analyticsTracker.track(TrackingKey.pinChangeSuccess)
            }

            ResultCode.MODULE_NOT_INITIALIZED -> {
                // A missing FenbeVex module is reported to error tracking only. The user sees
                // nothing.
                val wrappedException = Exception("FenbeVex module is not initialized")
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, wrappedException))
            }

            // Canceled and failed checks produce no tracking, dialog or UI change.
            ResultCode.CANCELED, ResultCode.FAILED -> {

            }
        }
    }

    private fun toggleBiometrics() {
        // The tracked value is the state before the toggle, for example true when the user is
        // switching biometrics off.
        analyticsTracker.trackBiometrics(viewModel.isExtendedEnabled())
        if (viewModel.isExtendedEnabled()) {
            // Disabling takes no callback, so the switch is refreshed right after the call;
            // enabling refreshes from onBiometricsToggleResult instead.
            biometricsManager.disableBiometrics(requireContext())
            viewModel.refreshPrimarySwitch()
            return
        }
        biometricsManager.enableBiometrics(requireContext(), ::onBiometricsToggleResult)
    }

    private fun onBiometricsToggleResult(result: EnrollResult) {
        // Every listed outcome except BLOCKED ends in refreshPrimarySwitch, so the switch is
        // redrawn after the attempt whatever its result; BLOCKED shows the error dialog and does
        // not refresh.
        when (result) {
            EnrollResult.CANCELED, EnrollResult.ALREADY_ENROLLED, EnrollResult.SUCCESS -> viewModel.refreshPrimarySwitch()
            EnrollResult.BLOCKED -> showErrorDialog()
            EnrollResult.FAILED -> {
                viewModel.refreshPrimarySwitch()
            }

            EnrollResult.NO_BIOMETRICS_HARDWARE_ON_DEVICE,
            EnrollResult.NO_BIOMETRICS_SETUP_ON_DEVICE,
            EnrollResult.MODULE_NOT_INITIALIZED -> {
                // Hardware, setup and module problems are reported with the result name in the
                // message, for example "Unexpected error enabling biometrics:
                // NO_BIOMETRICS_SETUP_ON_DEVICE", and show the user nothing here.
                val wrappedException =
                    Exception("Unexpected error enabling biometrics: $result")
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, wrappedException))
                viewModel.refreshPrimarySwitch()
            }
        }
    }

    private fun openAppLocaleSettings() {
        analyticsTracker.track(TrackingKey.changeLanguageClicked)
        // The per-app language settings action exists from API 33; on older versions the tap is
        // tracked but nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The package URI points the system screen at this app's own language setting.
            val intent = Intent(
                Settings.ACTION_APP_LOCALE_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
            startActivity(intent)
        }
    }

    private fun openSecuritySettings() {
        analyticsTracker.track(TrackingKey.changePasswordClicked)
        navigate(AppSettingsDestinations.toChangePasswordFragment(false))
    }

    /**
     * Reached from the DeleteAccount action and tracked as closeAccountClicked; it opens a web
     * view titled with the web banking string using the WebBanking SSO method.
     */
    private fun openWebBankingSso() {
        analyticsTracker.track(TrackingKey.closeAccountClicked)
        val title = getString(StringIds.webBankingTitle)
        val action = AppSettingsDestinations.toWebView(
            title,
            WebSsoMethod.WebBanking
        )
        // Navigates through navigateToDirections on the NavController, not the base class navigate
        // used by the other helpers.
        findNavController().navigateToDirections(action)
    }

    /**
     * Unlike the other navigation helpers, this one records no tracking event.
     */
    private fun openNotificationSettings() = AppSettingsDestinations.toFirstSettingsScreen().run(::navigate)

    private fun openTermsSettings() {
        analyticsTracker.track(TrackingKey.multiObvClicked)
        AppSettingsDestinations.toThirdSettingsScreen().run(::navigate)
    }

    private fun openPrivacySettings() {
        analyticsTracker.track(TrackingKey.linkedDevicesClicked)
        AppSettingsDestinations.toSecondSettingsScreen().run(::navigate)
    }

    private fun resetSession() {
        analyticsTracker.track(TrackingKey.resetConfirmed)
        // Runs only after the reset dialog's positive button; ScreenRefreshManager is cancelled
        // before navigating to the fourth settings screen.
        sessionManager.cancel()
        AppSettingsDestinations.toFourthSettingsScreen().run(::navigate)
    }

    private fun openAccountDeletion() {
        // Runs only after the personalization reset dialog is confirmed, not from the
        // DeleteAccount action.
        analyticsTracker.track(TrackingKey.personalizationResetConfirmed)
        AppSettingsDestinations.toFifthSettingsScreen().run(::navigate)
    }

    private fun handleEffect(effect: SettingsEvent) {
        // ShowSettingDialog opens the dialog whose confirmation calls
        // SettingsNavigator.deleteAccount; ShowError is passed to the base class showError.
        when (effect) {
            is SettingsEvent.ShowSettingDialog -> showConfirmationDialog()
            is SettingsEvent.ShowError -> showError(effect.error)
        }
    }

    private fun onAction(action: SettingsAction) {
        // The two reset actions only open a confirmation dialog; their work runs from
        // onResetConfirmed or onDeleteConfirmed when the positive button is pressed.
        when (action) {
            is SettingsAction.Biometrics -> toggleBiometrics()
            is SettingsAction.AccountNotifications, is SettingsAction.VisaNotifications -> handleSettingChange(
                action
            )

            is SettingsAction.SecurityCheckTrackingConsent -> openNotificationSettings()
            is SettingsAction.LinkedDevices -> openPrivacySettings()
            is SettingsAction.FurtherAccounts -> openTermsSettings()
            is SettingsAction.ChangePin -> checkBiometricsAvailability()
            is SettingsAction.ResetApp -> {
                PickerDialogs.showAlertDialog(
                    requireContext(), DialogDto(
                        titleResource = StringIds.resetAppDialogTitle,
                        messageResource = StringIds.resetAppDialogMessage,
                        positiveButtonResource = StringIds.resetAppDialogPositive,
                        negativeButtonResource = StringIds.resetAppDialogNegative,
                        listenerPositive = ::onResetConfirmed
                    )
                )
            }

            is SettingsAction.PersonalizationReset -> {
                PickerDialogs.showAlertDialog(
                    requireContext(), DialogDto(
                        titleResource = StringIds.personalizationResetDialogTitle,
                        messageResource = StringIds.personalizationResetDialogMessage,
                        positiveButtonResource = StringIds.personalizationResetDialogPositive,
                        negativeButtonResource = StringIds.personalizationResetDialogNegative,
                        listenerPositive = ::onDeleteConfirmed
                    )
                )
            }

            is SettingsAction.ChangePassword -> openSecuritySettings()
            is SettingsAction.ChangeLanguage -> openAppLocaleSettings()
            is SettingsAction.DeleteAccount -> openWebBankingSso()
            is SettingsAction.AccountNotificationsTerms -> openAccountNotificationsTerms()
        }
    }

    /**
     * The DialogInterface parameter is ignored; the signature matches what listenerPositive
     * expects, and the same holds for onDeleteConfirmed.
     */
    private fun onResetConfirmed(dialog: DialogInterface) = resetSession()

    private fun onDeleteConfirmed(dialog: DialogInterface) = openAccountDeletion()
}
