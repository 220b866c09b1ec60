/*
 * Shows a bottom-sheet menu with delete and update entries for one linked device. Picking either
 * entry builds a LinkedDeviceDTO that pairs the matching LinkedDeviceAction with the device item
 * from the navigation arguments. It stores that DTO in the linked devices screen's saved state and
 * then calls onSheetReady.
 */
package com.solvevia.banking.profile.screens.obratro

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseBottomSheetMenuFragment
import app.obratro.LinkedDeviceDialogArgs
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import bottomsheet2.BottomSheetListItem
import com.solvevia.banking.profile.screens.obratro.model.LinkedDeviceDTO
import obratro.state.LinkedDeviceAction

class LinkedDeviceDialog: BaseBottomSheetMenuFragment() {

    private val navArgs: LinkedDeviceDialogArgs by navArgs()
    override val titleResId: Int = StringIds.linkedDeviceMenuTitle


    private fun deleteDevice() {
        returnResult(
            LinkedDeviceDTO(
                action = LinkedDeviceAction.DELETE,
                item = navArgs.item
            )
        )
    }

    private fun updateDevice() {
        returnResult(
            LinkedDeviceDTO(
                action = LinkedDeviceAction.UPDATE,
                item = navArgs.item
            )
        )
    }

    // Hands the chosen action back to the linked devices screen's back stack entry.
    private fun returnResult(dto: LinkedDeviceDTO) {
        // The key "linked_device" must match the one the linked devices screen reads, and
        // getBackStackEntry throws if that screen is not on the back stack.
        findNavController().getBackStackEntry(ViewIds.linkedDevicesFragment).savedStateHandle["linked_device"] = dto
        // Runs only after the result has been stored.
        onSheetReady()
    }

    override fun getMenuItems() = listOf(
        BottomSheetListItem(
            label = StringIds.linkedDeviceDelete,
            action = ::deleteDevice
        ),
        BottomSheetListItem(
            label = StringIds.linkedDeviceUpdate,
            action = ::updateDevice
        )
    )
}
