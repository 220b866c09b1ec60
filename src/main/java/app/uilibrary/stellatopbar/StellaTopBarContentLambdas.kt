package app.uilibrary.stellatopbar

import androidx.compose.foundation.layout.D_2
import androidx.compose.runtime.Composable

// Empty content slots for the top bar content.
object StellaTopBarContentLambdas {
    /**
     * The setter is private and nothing here assigns it, so the slot stays empty.
     */
    var `lambda-1`: @Composable D_2.() -> Unit = {}
        private set
}
