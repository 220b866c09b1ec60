package navargs

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the photo transfer screen: the intent that shared a document, if any. */
data class GiniFragmentArgs(
    val intent: Intent? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GiniFragmentArgs {
            bundle.classLoader = GiniFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return GiniFragmentArgs(bundle.getParcelable("intent"))
        }
    }
}
