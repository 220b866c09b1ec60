/*
 * Reads the single boolean navigation argument from a Bundle and wraps it in an immutable NavArgs
 * value, falling back to false when the key is absent.
 */
package login

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class LoginFragmentArgs(
  public val isChangePasswordFlow: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
      val __isChangePasswordFlow : Boolean
      // The explicit key check makes a missing entry yield the same false as the constructor
      // default.
      if (bundle.containsKey("isChangePasswordFlow")) {
        __isChangePasswordFlow = bundle.getBoolean("isChangePasswordFlow")
      } else {
        __isChangePasswordFlow = false
      }
      return LoginFragmentArgs(__isChangePasswordFlow)
    }
  }
}
