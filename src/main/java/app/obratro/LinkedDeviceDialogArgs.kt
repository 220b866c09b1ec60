/*
 * Holds the single required dialog argument, a LinkedDevicesDefaultItem, and rebuilds it from a
 * navigation Bundle through fromBundle. The bundle must contain the "item" key with a non-null
 * value; otherwise fromBundle throws IllegalArgumentException instead of returning args.
 */
package app.obratro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LinkedDeviceDialogArgs(
    val item: LinkedDevicesDefaultItem
) : NavArgs {

    companion object {

        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): LinkedDeviceDialogArgs {
            // The class loader is set before any read so that the bundle can unmarshal the custom
            // item class.
            bundle.classLoader = LinkedDeviceDialogArgs::class.java.classLoader

            val args = when {
                !bundle.containsKey("item") -> throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
                // The type is checked at runtime on the class itself. Parcelable and Serializable
                // items are both read by the same untyped lookup and cast, and any other type
                // throws UnsupportedOperationException.
                !Parcelable::class.java.isAssignableFrom(LinkedDevicesDefaultItem::class.java) -> {
                    when {
                        Serializable::class.java.isAssignableFrom(LinkedDevicesDefaultItem::class.java) -> {
                            bundle["item"] as LinkedDevicesDefaultItem?
                        }
                        else -> throw UnsupportedOperationException(LinkedDevicesDefaultItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                else -> bundle["item"] as LinkedDevicesDefaultItem?
            }

            return when (args) {
                null -> throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                else -> LinkedDeviceDialogArgs(args)
            }
        }
    }
}
