/*
 * Holds one composable lambda that draws a loading indicator centred across the full available
 * width. It copies the default indicator settings and replaces only the colour with the theme's
 * indicator colour.
 */
package app.chargeback.select

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.loading3.LoadingIndicator
import app.loading3.LoadingIndicatorSettings
import ui2.Theme

internal object ComposableSingletons {
    val lambda: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator(
                    settings = LoadingIndicatorSettings.defaultSettings.copy(
                        color = Theme.colors.indicator
                    )
                )
            }
        }
}
