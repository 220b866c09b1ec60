/*
 * Navigation arguments for the transaction selection screen, made up of a single isEditMode flag
 * read from a Bundle.
 */
package app.chargeback.select

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectTransactionsFragmentArgs(
    val isEditMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectTransactionsFragmentArgs {
            bundle.classLoader = SelectTransactionsFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException instead of falling back to false,
            // because the argument has no declared default.
            if (!bundle.containsKey("isEditMode")) {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
            }
            return SelectTransactionsFragmentArgs(
                isEditMode = bundle.getBoolean("isEditMode")
            )
        }
    }
}
