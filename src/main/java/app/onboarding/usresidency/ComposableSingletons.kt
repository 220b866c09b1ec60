/*
 * Holds the composable lambdas for the not-eligible screen as object fields, so the same instances
 * are handed to the scaffold on every recomposition. scaffoldLambda lays out a horizontally
 * centred StellaColumn with the scaffold's padding and scroll state, whose body is columnLambda.
 * iconLambda supplies the top bar title.
 */
package app.onboarding.usresidency

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import broker.BrokerIllustrationScreen
import stella.content.component.StellaColumnSpacer
import stella.content.StellaColumn
import resources.R
import stella.StellaScrollState
import app.uilibrary.stellatopbar.topBarTitleRes
import app.theme.Theme

internal object ComposableSingletons {
    /**
     * Renders the top bar title from a string resource; UsResidencyNotEligibleScreen passes it as
     * the title slot.
     */
    val iconLambda: @Composable () -> Unit = {
        topBarTitleRes(
            titleRes = R.string.us_residency_not_eligible_title,
        )
    }

    val columnLambda: @Composable ColumnScope.() -> Unit = {
        BrokerIllustrationScreen(
            R.string.img_us_residency,
            R.string.us_not_eligible_us_residency_secondary_description_text_alt,
            R.drawable.illustration_us_residency,
            true,
        )
        StellaColumnSpacer(Theme.dimens.spacing)
    }

    val scaffoldLambda: @Composable (PaddingValues, StellaScrollState) -> Unit =
        { innerPadding: PaddingValues, stellaScrollState: StellaScrollState ->
            StellaColumn(
                paddingValues = innerPadding,
                scrollState = stellaScrollState,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = ComposableSingletons.columnLambda,
            )
        }
}
