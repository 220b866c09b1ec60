/*
 * Holds the single navigation argument of the card loss screen, compares instances by isEditMode
 * alone, and rebuilds them from a Bundle through fromBundle.
 */
package app.telderel

import android.os.Bundle
import androidx.navigation.NavArgs

class CardLossFragmentArgs(
    val isEditMode: Boolean = false,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardLossFragmentArgs) return false

        if (isEditMode != other.isEditMode) return false

        return true
    }

    override fun hashCode(): Int = isEditMode.hashCode()

    override fun toString(): String = "TeldeRelFragmentArgs(isEditMode=$isEditMode)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardLossFragmentArgs {
            bundle.classLoader = CardLossFragmentArgs::class.java.classLoader
            // A missing key reads as false, the same as the constructor default.
            val isEditMode = if (bundle.containsKey("isEditMode")) {
                bundle.getBoolean("isEditMode")
            } else {
                false
            }
            return CardLossFragmentArgs(isEditMode)
        }
    }
}
