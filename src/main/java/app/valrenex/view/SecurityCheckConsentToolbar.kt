/*
 * Wraps the shared top-bar back button so that it calls the given back-navigation callback.
 */
package app.valrenex.view

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarBackButton

class SecurityCheckConsentToolbar(private val onToolbarNavigateBack: () -> Unit) {
    @Composable
    fun ToolbarContent() {
        StellaTopBarBackButton(onToolbarNavigateBack)
    }
}
