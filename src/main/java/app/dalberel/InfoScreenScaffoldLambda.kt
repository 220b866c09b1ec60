package app.dalberel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import O0.e_2
import stella.StellaScrollState
import stella.content.StellaColumn

internal object InfoScreenScaffoldLambda {
    @Composable
    fun Content(innerPadding: PaddingValues, stellaScrollState: StellaScrollState) {
        // The column gets the scaffold's inner padding and shared scroll state, and renders the
        // column lambda as its content.
        StellaColumn(
            horizontalAlignment = e_2.a.g(),
            contentPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            content = OnboardingInfoComposables.columnLambda
        )
    }
}
