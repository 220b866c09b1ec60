/*
 * Builds a screen from three nested composable lambdas. screenContent wraps a StellaScaffold whose
 * content is scaffoldContent. scaffoldContent lays out a StellaColumn whose content is
 * columnContent, and columnContent draws the indicator.
 */
package resetapp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import stella.content.StellaColumn
import app.loading2.LoadingIndicator
import app.loading2.LoadingIndicatorSettings
import stella.StellaScaffold
import stella.StellaScrollState
import app.theme.Theme

/**
 * Composable content of the reset app screen, which shows a loading indicator.
 */
object ResetAppComposableSingletons {

    /**
     * The test tag lets UI tests locate the indicator. The default settings are copied with only
     * the color replaced by the theme accent.
     */
    val columnContent: @Composable ColumnScope.() -> Unit = {
        LoadingIndicator(
            modifier = Modifier.testTag("ResetAppFragmentView_loading_indicator"),
            settings = LoadingIndicatorSettings.defaultSettings.copy(color = Theme.colors.accent)
        )
    }

    /**
     * Passes the scaffold's inner padding and scroll state straight to the column, which stacks
     * content from the top and centres it horizontally.
     */
    val scaffoldContent: @Composable (PaddingValues, StellaScrollState) -> Unit = { innerPadding, stellaScrollState ->
        StellaColumn(
            paddingValues = innerPadding,
            stellaScrollState = stellaScrollState,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = columnContent
        )
    }

    /**
     * This is the top-level lambda to render, and it reaches the column through scaffoldContent.
     */
    val screenContent: @Composable () -> Unit = {
        StellaScaffold(content = scaffoldContent)
    }
}
