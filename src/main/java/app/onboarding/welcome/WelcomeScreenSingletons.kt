/*
 * Holds the welcome screen's body as lambdas in an object, so the same instances are created once
 * and passed to the scaffold on every recomposition. scaffoldContent wraps columnContent in a
 * top-aligned StellaColumn.
 */
package app.onboarding.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import resources.ids.ImageIds
import resources.ids.TextIds
import stella.StellaScrollState
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

internal object WelcomeScreenSingletons
{
	val columnContent: @Composable (ColumnScope.() -> Unit) = {
		StellaIllustration(
			icon = ImageIds.welcomeImage,
			titleRes = TextIds.welcomeTitle,
			messageRes = TextIds.welcomeMessage,
		)
	}

	// Hands the padding and scroll state supplied by StellaScaffold to the column unchanged.
	val scaffoldContent: @Composable (PaddingValues, StellaScrollState) -> Unit = { innerPadding, stellaScrollState ->
		StellaColumn(
			padding = innerPadding,
			scrollState = stellaScrollState,
			verticalArrangement = Arrangement.Top,
			content = columnContent
		)
	}
}
