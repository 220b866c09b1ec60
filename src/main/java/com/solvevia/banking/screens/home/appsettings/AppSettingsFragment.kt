/*
 * Shows the app settings as a list in a RecyclerView and turns each row tap into an action, chosen
 * by the row's type. Actions include toggles, navigation, confirmation dialogs and an external
 * link. The view model supplies the rows and is re-read whenever biometrics change. It also emits
 * consent states, which are written into the notifications toggle row in place and then redrawn.
 * The single adapter is kept for the life of the fragment and is reattached to each new view.
 */
package com.solvevia.banking.screens.home.appsettings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.AppSettingsFragmentBinding
import com.solvevia.banking.screens.home.appsettings.model.AppSettingsItem
import com.solvevia.banking.screens.home.appsettings.model.ToggleItem
import itemtype.AppSettingsItemType.BIOMETRICS
import itemtype.AppSettingsItemType.CHANGE_PASSWORD
import itemtype.AppSettingsItemType.CHANGE_PIN
import itemtype.AppSettingsItemType.DELETE_ACCOUNT
import itemtype.AppSettingsItemType.FRAUD_DATA_TRACKING_CONSENT
import itemtype.AppSettingsItemType.LINKED_DEVICES
import itemtype.AppSettingsItemType.NOTIFICATIONS
import itemtype.AppSettingsItemType.RESET_APP
import itemtype.AppSettingsItemType.SSO_AUTHORIZATION
import com.solvevia.banking.base.ui.BaseFragment
import base.ViewState
import dialog.DialogManager
import dialog.DialogConfig
import systemsettings.NotificationHelper
import biometrics.BiometricsManager
import authresult.BiometricsResult
import authresult.PinResult
import consent.ConsentStatus
import consent.ConsentStatus.NOT_REGISTERED
import consent.ConsentStatus.OPT_IN
import consent.ConsentStatus.OPT_SETTINGS_OUT
import adapter.ItemsAdapter
import adapter.ItemViewHolder
import settingsadapter.AppSettingsViewHolderFactory
import settings.FeatureFlags
import settingsscreen.AppSettingsViewModel
import settingsscreen.Routes
import tracking.Event
import tracking.TrackingEvent
import tracking.TrackingParam
import logging.Logger
import extensions.exhaustive
import extensions.observe
import notifications.NotificationRoutes
import messages.MessageBar.MessageType
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppSettingsFragment : BaseFragment(R.layout.app_settings_fragment) {
    /**
     * The cleanup lambda detaches the adapter from the RecyclerView. The adapter is a fragment
     * field that outlives the view, so without this it would still be attached to a RecyclerView
     * that is no longer shown.
     */
    private val binding: AppSettingsFragmentBinding by viewBinding({ AppSettingsFragmentBinding.bind(it) },
        { it.recyclerView.adapter = null })

    val viewModel: AppSettingsViewModel by viewModel()

    /**
     * Created once per fragment instance. Row taps are passed to onItemClick with the tapped item.
     */
    private val adapter = ItemsAdapter<AppSettingsItem, ItemViewHolder>(AppSettingsViewHolderFactory(), this::onItemClick)

    private val settingsManager by lazy { get<FeatureFlags>() }

    private val biometricsManager: BiometricsManager by lazy { get() }
    private val dialogManager by lazy { get<DialogManager>() }
    private val notificationHelper by lazy { get<NotificationHelper>() }

    override fun observeViewModel() {
        // The notifications row is found by type rather than by a fixed position. If no row of
        // that type is in the list, the emitted state is dropped.
        observe(viewModel.consentState()) { state ->
            adapter.indexOfFirst { it.type == NOTIFICATIONS }?.let { position ->
                bindItemState(position, adapter.getItem(position) as ToggleItem, state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.submitList(viewModel.items())
        binding.recyclerView.apply {
            adapter = this@AppSettingsFragment.adapter
            // Rows are changed in place and redrawn with notifyItemChanged. Without an item
            // animator, those redraws happen without the default change animation.
            itemAnimator = null
        }
        // Shows a success message when another screen sets a result under this key that carries a
        // non-null text.
        setFragmentResultListener("success_request_key") { _, bundle ->
            bundle.getString("success_message_key")?.let { text ->
                showMessage(text, MessageType.SUCCESS)
            }
        }
    }

    override fun getToolbar(): Toolbar = binding.appSettingsToolbar

    private fun onItemClick(item: AppSettingsItem) {
        // Types that are not listed fall through to the else branch and do nothing.
        when (item.type) {
            BIOMETRICS -> toggleBiometrics()
            FRAUD_DATA_TRACKING_CONSENT -> openSecurityCheckTracking()
            NOTIFICATIONS -> toggleNotifications(item as ToggleItem)
            CHANGE_PIN -> {
                changePin()
            }
            CHANGE_PASSWORD -> {
                openChangePassword()
            }
            RESET_APP -> {
                // The app is reset only from the dialog's positive button, and the confirmation is
                // tracked just before resetApp runs.
                dialogManager.show(
                    requireContext(),
                    DialogConfig(
                        titleRes = R.string.appSetting_resetUserAndAppDataDialogTitle_text,
                        messageRes = R.string.appSetting_resetUserAndAppDataDialogMessage_text,
                        positiveRes = R.string.appSetting_resetUserAndAppDataDialogResetButton_text,
                        negativeRes = R.string.appSetting_resetUserAndAppDataDialogCancelButton_text,
                        onPositiveClick = {
                            tracker.track(Event(TrackingEvent.APP_SETTINGS_RESET_CONFIRMED))
                            settingsManager.resetApp(hostActivity)
                        }
                    )
                )
            }
            LINKED_DEVICES -> openLinkedDevices()
            DELETE_ACCOUNT -> deleteAccount()
            SSO_AUTHORIZATION -> openSsoAuthorization()
            else -> Unit
        }
    }

    /**
     * Loading is true only for ViewState.Loading, so any other state clears the spinner. For
     * Ready, the toggle is checked unless the status is NOT_REGISTERED, and enabled only for
     * OPT_IN. For example, Ready with OPT_SETTINGS_OUT gives checked true and enabled false.
     */
    private fun bindItemState(position: Int, item: ToggleItem, it: ViewState<ConsentStatus>) {
        item.setLoading(it == ViewState.Loading)
        if (it is ViewState.Ready) {
            item.setChecked(it.status != NOT_REGISTERED)
            item.setEnabledFlag(it.status == OPT_IN)
        } else if (it is ViewState.Status) {
            item.setEnabledFlag(it.status == OPT_IN)
            // For OPT_SETTINGS_OUT, the enabled flag from the line above is replaced by the system
            // notification setting. A dialog then offers to open the system notification settings.
            if (it.status == OPT_SETTINGS_OUT) {
                item.setEnabledFlag(viewModel.notificationsEnabled())
                dialogManager.show(
                    requireContext(),
                    DialogConfig(
                        titleRes = R.string.notification_dialog_title,
                        messageRes = R.string.notification_dialog_text,
                        positiveRes = R.string.notification_dialog_positive_button_text,
                        negativeRes = R.string.notification_dialog_negative_button_text,
                        onPositiveClick = {
                            notificationHelper.showNotificationSettings(requireContext())
                        }
                    )
                )
            }
        } else if (it is ViewState.Failure) {
            // On failure, enabled falls back to the system notification setting and the error is
            // shown.
            item.setEnabledFlag(viewModel.notificationsEnabled())
            showErrorMessage(it.error)
        }
        // The item object was changed in place, so the adapter must be told to rebind this
        // position.
        adapter.notifyItemChanged(position)
    }

    private fun toggleBiometrics() {
        // Tracks the state the toggle is moving to, not the current one. Biometrics that are
        // enabled now give STATE_OFF.
        val state = if (viewModel.biometricsEnabled()) TrackingParam.STATE_OFF else TrackingParam.STATE_ON
        tracker.track(
            Event(
                TrackingEvent.APP_SETTINGS_BIOMETRICS_CLICKED,
                params = mapOf(
                    TrackingParam.BIOMETRICS_TYPE to TrackingParam.BIOMETRICS_TYPE_FINGERPRINT.value,
                    TrackingParam.BIOMETRICS_STATE to state.value
                )
            )
        )
        // Disabling finishes before refreshItems runs. Enabling reports its outcome later through
        // the callback, so the refresh happens there.
        if (viewModel.biometricsEnabled()) {
            biometricsManager.disable(requireContext())
            refreshItems()
        } else {
            biometricsManager.enroll(requireContext()) { result ->
                when (result) {
                    // Every result except BLOCKED ends with the rows reloaded, so the toggle
                    // matches the real biometrics state whether enrolling worked or not.
                    BiometricsResult.SUCCESS, BiometricsResult.ALREADY_ENROLLED, BiometricsResult.CANCELED -> refreshItems()
                    BiometricsResult.BLOCKED -> onBlocked()
                    BiometricsResult.FAILED -> refreshItems()
                    BiometricsResult.NO_BIOMETRICS_HARDWARE_ON_DEVICE,
                    BiometricsResult.NO_BIOMETRICS_SETUP_ON_DEVICE,
                    BiometricsResult.MODULE_NOT_INITIALIZED -> {
                        // These device and module cases are logged as errors rather than shown to
                        // the user.
                        val message = "Unexpected error enabling biometrics: $result"
                        Logger.log(Logger.Error(null, Throwable(message)))
                        refreshItems()
                    }
                }.exhaustive
            }
        }
    }

    private fun changePin() {
        // Only SUCCESS is tracked. CANCELED and FAILED do nothing, and the list is not refreshed
        // for any PIN result.
        biometricsManager.changePin(requireContext()) { result ->
            when (result) {
                PinResult.SUCCESS -> tracker.track(Event(TrackingEvent.APP_SETTINGS_PIN_CHANGE_SUCCESS))
                PinResult.CANCELED -> Unit
                PinResult.FAILED -> Unit
                PinResult.BLOCKED -> onBlocked()
                PinResult.MODULE_NOT_INITIALIZED -> {
                    val error = Throwable("FenbeVex module is not initialized")
                    Logger.log(Logger.Error(null, error))
                }
            }.exhaustive
        }
    }

    /**
     * Used by both the biometrics flow and the PIN flow when their result is BLOCKED.
     */
    private fun onBlocked() {
        settingsManager.handleBlocked(hostActivity)
    }

    /**
     * The row shows a spinner right away. Only bindItemState clears that flag, and only when
     * consentState emits a state other than Loading.
     */
    private fun toggleNotifications(item: ToggleItem) {
        viewModel.updateItem(item.id)
        adapter.indexOfFirst { it.type == NOTIFICATIONS }?.let { position ->
            item.setLoading(true)
            adapter.notifyItemChanged(position)
        }
        // If system notifications are off, the notifications route is passed to navigate.
        // Otherwise navigate receives an empty list.
        if (!viewModel.notificationsEnabled()) {
            viewModel.navigate(NotificationRoutes.navigation())
        } else {
            viewModel.navigate(emptyList())
        }
    }

    private fun openChangePassword() = navigateTo(Routes.changePassword(false))

    private fun openSecurityCheckTracking() = navigateTo(Routes.securityCheckTracking())

    private fun deleteAccount() {
        tracker.track(Event(TrackingEvent.CLOSE_ACCOUNT_CLICKED))
        // The link target is read from a string resource and handed to openExternalLink.
        getString(R.string.ext_link_delete_account).let(::openExternalLink)
    }

    private fun openLinkedDevices() = navigateTo(Routes.linkedDevices())

    private fun openSsoAuthorization() = navigateTo(Routes.ssoAuthorization())

    /**
     * Rebuilds the rows from the view model, the same source onViewCreated uses.
     */
    private fun refreshItems() {
        adapter.submitList(viewModel.items())
    }

    companion object
}
