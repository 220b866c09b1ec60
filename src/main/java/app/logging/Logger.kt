package app.logging

import android.util.Log

/**
 * The app's log: messages at or above the set level go to the Android log.
 */
object Logger {

    private const val TAG = "App"

    private var level: Int = Log.INFO

    fun setLevel(level: Int) {
        this.level = level
    }

    fun log(message: String) {
        if (level <= Log.INFO) Log.i(TAG, message)
    }
}
