/*
 * Holds the warning screen's scroll content as lambdas in an object, so the same instances are
 * passed on every composition; the scroll lambda centres a column vertically and fills it with the
 * column lambda.
 */
package app.onboarding.warning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import resources.ids.ImageIds
import resources.ids.TextIds
import stella.StellaScrollState
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

object VerificationWarningSingletons {

    /**
     * Reads columnContentLambda only when invoked, so the later declaration is already initialised
     * by then.
     */
    val scrollContentLambda: @Composable (innerPadding: PaddingValues, stellaScrollState: StellaScrollState) -> Unit =
        { innerPadding, stellaScrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                stellaScrollState = stellaScrollState,
                verticalArrangement = Arrangement.Center,
                content = columnContentLambda
            )
        }

    val columnContentLambda: @Composable ColumnScope.() -> Unit = {
        StellaIllustration(
            icon = ImageIds.warningIllustration,
            titleRes = TextIds.warningTitle,
            messageRes = TextIds.warningDescription
        )
    }
}
