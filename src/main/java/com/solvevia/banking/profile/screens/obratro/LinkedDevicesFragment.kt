/*
 * Shows the linked-devices list in Compose and turns item taps and dialog results into view model
 * calls, navigation and messages. Taps go through onAction, either to a confirmation dialog or to
 * a linked device dialog that receives the item. That dialog's LinkedDeviceDTO result returns in
 * onViewCreated, where UPDATE calls deleteItem and DELETE reopens the confirmation. The outcomes
 * come back through the view model's itemSelected, itemDeleted and message streams, which
 * onPostViewsReady turns into success or error messages.
 */
package com.solvevia.banking.profile.screens.obratro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import com.solvevia.banking.profile.screens.obratro.model.LinkedDeviceDTO
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import app.di4.getOrCreateScope
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.log.TrackingDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import app.screen.composeIntoFragment
import obratro.state.LinkedDeviceAction
import app.banking.support.observeNonNull
import app.text3.resolveString
import app.tracking8.Tracker
import app.tracking8.TrackingKey
import obratro.view.Screen
import app.obratro.LinkedDevicesViewModel
import ui2.AppTheme

internal class LinkedDevicesFragment : BaseNavigationFragment() {

    /**
     * Injected lazily through Koin and used only for the click and delete-other-device tracking
     * keys.
     */
    private val analyticsTracker: Tracker by inject()

    // The view model is created with the id of the user session scope
    val viewModel: LinkedDevicesViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // Collection follows the view lifecycle, so each new state recomposes Screen only while
        // the view is at least started.
        val state by viewModel.getState().collectAsStateWithLifecycle()

        // The list's loading row reads the app theme's colours.
        AppTheme {
            Screen(
                state = state,
                onActionHandler = ::onAction,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
    }

    private fun selectForDeletion(item: LinkedDevicesDefaultItem) {
        analyticsTracker.track(TrackingKey.disconnectDeviceClicked)
        viewModel.selectItem(item)
    }

    /**
     * Reached only from an UPDATE navigation result, and its outcome is reported by the
     * itemDeleted observer.
     */
    private fun deleteItem(item: LinkedDevicesDefaultItem) {
        analyticsTracker.track(TrackingKey.mainDeviceClicked)
        viewModel.deleteItem(item)
    }

    private fun navigateToEdit(item: LinkedDevicesDefaultItem) {
        // The item travels as a navigation argument, and the dialog's choice returns through
        // observeNavigationResult in onViewCreated.
        navigate(LinkedDeviceDialogDirections.toLinkedDeviceDialog(item))
    }

    private fun navigateToCurrentDevice() {
        analyticsTracker.track(TrackingKey.deleteCurrentDeviceClicked)
        navigate(LinkedDeviceDialogDirections.toDefaultDestination())
    }

    private fun onAction(item: LinkedDevicesDefaultItem) {
        // Preferred-device items skip the edit dialog and go straight to confirmation.
        if (item.isPreferredDevice) showDeleteDialog(item)
        else navigateToEdit(item)
    }

    /**
     * The current device is never selected for deletion from this dialog. Confirming on it opens
     * the app's reset instead, which removes this device.
     */
    private fun showDeleteDialog(item: LinkedDevicesDefaultItem) {
        val dialog = DialogDto(
            titleResource = StringIds.linkedDeviceDeleteTitle,
            messageResource = StringIds.linkedDeviceDeleteMessage,
            positiveButtonResource = StringIds.linkedDeviceDeleteConfirm,
            negativeButtonResource = StringIds.linkedDeviceDeleteCancel,
            listenerPositive = {
                if (!item.isCurrentDevice) selectForDeletion(item)
                else navigateToCurrentDevice()
            }
        )
        // requireContext throws if the fragment is detached, so this must only run while it is
        // attached.
        PickerDialogs.showAlertDialog(requireContext(), dialog)
    }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.itemSelected) {
            // The item's text is formatted into the removal message, then the delete is tracked
            // before the message is shown.
            val message = getString(StringIds.linkedDeviceRemoved, it.text)
            analyticsTracker.track(TrackingKey.deleteOtherDevice)
            showSuccess(message)
        }
        observeNonNull(viewModel.itemDeleted) {
            val message = getString(StringIds.linkedDeviceUpdated, it.text)
            showSuccess(message)
        }
        observeNonNull(viewModel.message) {
            // The resolved text is wrapped in an Exception for error tracking with a null first
            // argument, then resolved again for display.
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, Exception(it.resolveString(resources))))
            showError(it.resolveString(resources))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results are read for the linkedDevicesFragment destination under LINKED_DEVICE_NAV_KEY,
        // and the when statement covers both actions.
        observeNavigationResult<LinkedDeviceDTO>(ViewIds.linkedDevicesFragment, LINKED_DEVICE_NAV_KEY) {
            when (it.action) {
                LinkedDeviceAction.UPDATE -> deleteItem(it.item)
                LinkedDeviceAction.DELETE -> showDeleteDialog(it.item)
            }
        }
    }

    companion object {
        private const val LINKED_DEVICE_NAV_KEY = "linked_device"
    }
}
