/*
 * Builds the NavDirections for two routes: the default destination and the linked device menu. The
 * menu route has no arguments of its own to pass except the device item, which goes into a Bundle
 * under the key "item".
 */
package com.solvevia.banking.profile.screens.obratro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.ViewIds
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import java.io.Serializable

class LinkedDeviceDialogDirections {
    companion object {
        fun toDefaultDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.defaultDestinationAction)

        fun toLinkedDeviceDialog(item: LinkedDevicesDefaultItem): NavDirections =
            ToLinkedDeviceDialog(item)
    }

    private data class ToLinkedDeviceDialog(private val item: LinkedDevicesDefaultItem) : NavDirections {
        override val actionId: Int = ViewIds.actionToLinkedDeviceDialog
        /**
         * This getter rebuilds the Bundle on each read, so every call returns a new instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the class, not the instance. LinkedDevicesDefaultItem
                // implements Parcelable, so this first branch is the one taken.
                if (Parcelable::class.java.isAssignableFrom(LinkedDevicesDefaultItem::class.java)) {
                    result.putParcelable("item", this.item as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LinkedDevicesDefaultItem::class.java)) {
                    result.putSerializable("item", this.item as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        LinkedDevicesDefaultItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
