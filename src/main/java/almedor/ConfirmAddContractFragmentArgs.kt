/*
 * Turns a Bundle into this screen's single typed navigation argument; fromBundle throws
 * IllegalArgumentException when the userNames key is absent or holds null.
 */
package almedor

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ConfirmAddContractFragmentArgs(
    val userNames: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmAddContractFragmentArgs {
            // The class loader is set before any read so the bundle can unpack its values with
            // this app's classes.
            bundle.classLoader = ConfirmAddContractFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("userNames")) {
                throw IllegalArgumentException(
                    "Required argument \"userNames\" is missing and does not have an android:defaultValue"
                )
            }
            // A key that is present but maps to null, or to a non-String value, fails here.
            return ConfirmAddContractFragmentArgs(
                userNames =
                    bundle.getString("userNames")
                        ?: throw IllegalArgumentException(
                            "Argument \"userNames\" is marked as non-null but was passed a null value."
                        )
            )
        }
    }
}
