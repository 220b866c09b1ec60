/*
 * Holds one shared instance whose getLambda returns the same composable that draws nothing, on
 * every call.
 */
package almezo

import androidx.compose.runtime.Composable

internal class ComposableSingletons {
  // Composable content that draws nothing.
  private val lambda: @Composable () -> Unit = {
  }

  fun getLambda(): @Composable () -> Unit {
    return lambda
  }

  companion object {
    val instance: ComposableSingletons = ComposableSingletons()
  }
}
