/*
 * Holds the single navigation argument for the change-password screen and rebuilds it from an
 * argument Bundle.
 */
package changepassword.presentation

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChangePasswordFragmentArgs(
    val fromOnboarding: Boolean = true
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePasswordFragmentArgs {
            bundle.setClassLoader(ChangePasswordFragmentArgs::class.java.classLoader)
            // A bundle without the fromOnboarding key yields true, matching the constructor
            // default.
            return ChangePasswordFragmentArgs(
                fromOnboarding = if (bundle.containsKey("fromOnboarding"))
                    bundle.getBoolean("fromOnboarding") else true
            )
        }
    }

}
