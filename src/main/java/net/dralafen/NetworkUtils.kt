package net.dralafen

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.NetworkOnMainThreadException
import androidx.core.content.ContextCompat

/**
 * Throws [NetworkOnMainThreadException] if call is made from the main thread.
 */
internal fun throwIfOnMainThread() {
    // A thread without a looper gets null from myLooper, which never equals the main looper, so it
    // passes.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw NetworkOnMainThreadException()
    }
}

/**
 * Checks if application has a certain [permission] granted.
 *
 * @see ContextCompat.checkSelfPermission
 */
internal fun hasPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
