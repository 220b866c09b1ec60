package app.uilibrary.stellatopbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty content slots for the top bar content.
object StellaTopBarContentLambdas {
    /**
     * The setter is private and nothing here assigns it, so the slot stays empty.
     */
    var `lambda-1`: @Composable ColumnScope.() -> Unit = {}
        private set
}
