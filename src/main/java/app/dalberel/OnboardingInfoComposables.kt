/*
 * Holds the onboarding info screen's top bar, column body and scaffold content as fixed lambda
 * values, so the same instances are reused. The scaffold lambda reaches the column lambda through
 * InfoScreenScaffoldLambda.
 */
package app.dalberel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import stella.StellaScrollState

internal object OnboardingInfoComposables {
    val iconLambda: @Composable () -> Unit = { InfoScreenIconLambda.Content() }
    val columnLambda: @Composable ColumnScope.() -> Unit = { InfoScreenColumnLambda.Content(this) }

    val scaffoldLambda: @Composable (PaddingValues, StellaScrollState) -> Unit =
        { innerPadding, stellaScrollState ->
            InfoScreenScaffoldLambda.Content(innerPadding, stellaScrollState)
        }
}
