/*
 * Carries the required isEditMode flag into the clarification fragment, and fromBundle rebuilds it
 * from navigation arguments.
 */
package claim.clarification

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClaimClarificationFragmentArgs(
    @get:JvmName("isEditMode")
    val isEditMode: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClaimClarificationFragmentArgs {
            bundle.classLoader = ClaimClarificationFragmentArgs::class.java.classLoader
            // A bundle without the key throws rather than falling back to false.
            if (!bundle.containsKey("isEditMode")) {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
            }
            return ClaimClarificationFragmentArgs(
                bundle.getBoolean("isEditMode")
            )
        }
    }
}
