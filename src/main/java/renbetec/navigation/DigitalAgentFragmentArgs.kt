/*
 * Holds the two arguments this destination needs, a user name and a flag for showing initial
 * loading, and rebuilds them from a Bundle through fromBundle. Both values are required, and
 * equality and hashing cover both fields, so two instances with the same values compare equal.
 */
package renbetec.navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class DigitalAgentFragmentArgs(
    val userName: String,
    val showInitialLoading: Boolean,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalAgentFragmentArgs) return false
        if (userName != other.userName) return false
        if (showInitialLoading != other.showInitialLoading) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userName.hashCode()
        result = 31 * result + showInitialLoading.hashCode()
        return result
    }

    override fun toString(): String {
        return "RenbeTecFragmentArgs(userName=$userName, showInitialLoading=$showInitialLoading)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalAgentFragmentArgs {
            bundle.setClassLoader(DigitalAgentFragmentArgs::class.java.classLoader)
            val __userName: String
            if (bundle.containsKey("userName")) {
                __userName = bundle.getString("userName") ?: throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }
            // The key is checked first because getBoolean alone would return false for an absent
            // key, which would hide the missing argument.
            val __showInitialLoading = if (bundle.containsKey("showInitialLoading")) {
                bundle.getBoolean("showInitialLoading")
            } else {
                throw IllegalArgumentException("Required argument \"showInitialLoading\" is missing and does not have an android:defaultValue")
            }
            return DigitalAgentFragmentArgs(__userName, __showInitialLoading)
        }
    }
}
