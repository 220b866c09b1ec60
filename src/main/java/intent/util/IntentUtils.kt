package intent.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Turns into a uri */
fun String?.toUri(): Uri? = this?.let { Uri.parse(it) }

/** Opens uri as a ACTION_VIEW intent */
fun Uri?.openUri(context: Context) {
    // A null uri opens nothing.
    this?.let {
        val intent = Intent(Intent.ACTION_VIEW, it).apply {
            // NEW_TASK lets a non-Activity context start it; CLEAR_TASK empties the target's task
            // first.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }
}
