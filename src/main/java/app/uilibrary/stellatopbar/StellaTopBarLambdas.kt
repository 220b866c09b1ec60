package app.uilibrary.stellatopbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty content slots for the top bar.
object StellaTopBarLambdas {
    /**
     * Each of the seven slots can be read from outside but reassigned only inside this object, and
     * each starts as a block that draws nothing. Four take no receiver, two run in RowScope and
     * one runs in ColumnScope.
     */
    var `lambda-2-20`: @Composable () -> Unit = {}
        private set

    var `lambda-3-20`: @Composable () -> Unit = {}
        private set

    var `lambda-4-20`: @Composable RowScope.() -> Unit = {}
        private set

    var `lambda-2-40`: @Composable () -> Unit = {}
        private set

    var `lambda-3-40`: @Composable () -> Unit = {}
        private set

    var `lambda-4-40`: @Composable RowScope.() -> Unit = {}
        private set

    var `lambda-5-40`: @Composable ColumnScope.() -> Unit = {}
        private set
}
