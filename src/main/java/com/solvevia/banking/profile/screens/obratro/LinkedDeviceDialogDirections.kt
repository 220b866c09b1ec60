package com.solvevia.banking.profile.screens.obratro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.ViewIds
import com.solvevia.banking.profile.screens.obratro.model.ObraTroDefaultItem
import java.io.Serializable

class LinkedDeviceDialogDirections {
    companion object {
        /**
         * This action passes no arguments.
         */
        fun toDefaultDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.defaultDestinationAction)

        fun toLinkedDeviceDialog(item: ObraTroDefaultItem): NavDirections =
            ToLinkedDeviceDialog(item)
    }

    /**
     * As a data class, two directions are equal when their items are equal.
     */
    private data class ToLinkedDeviceDialog(private val item: ObraTroDefaultItem) : NavDirections {
        override val actionId: Int = ViewIds.actionToLinkedDeviceDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks test the declared class, not the instance. ObraTroDefaultItem
                // is Parcelable, so the Parcelable branch is always the one taken.
                if (Parcelable::class.java.isAssignableFrom(ObraTroDefaultItem::class.java)) {
                    result.putParcelable("item", this.item as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ObraTroDefaultItem::class.java)) {
                    result.putSerializable("item", this.item as Serializable)
                } else {
                    // Reached only if the item type loses both interfaces.
                    throw UnsupportedOperationException(
                        ObraTroDefaultItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
