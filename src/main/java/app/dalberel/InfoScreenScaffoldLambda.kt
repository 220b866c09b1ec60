/*
 * Lays out the onboarding info body as a horizontally centered, scrollable column. It uses the
 * scaffold's inner padding as content padding and fills the column with the shared column lambda.
 */
package app.dalberel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import stella.StellaScrollState
import stella.content.StellaColumn

internal object InfoScreenScaffoldLambda {
    @Composable
    fun Content(innerPadding: PaddingValues, stellaScrollState: StellaScrollState) {
        StellaColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            content = OnboardingInfoComposables.columnLambda
        )
    }
}
