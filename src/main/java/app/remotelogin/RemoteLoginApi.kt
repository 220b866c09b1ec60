package app.remotelogin

import android.content.Context
import android.content.Intent

/**
 * Starts the second-factor module's own screens and takes their results back.
 */
interface RemoteLoginApi {
    fun launchActivity(context: Context, intent: Intent, activityType: String?)

    fun handleResult(activityType: String?, reason: String?)
}
