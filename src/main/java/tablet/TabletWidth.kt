/*
 * Limits width to a dimension resource on tablets and fills available width otherwise.
 */
package tablet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import app.ui.BoolIds
import app.ui.DimenIds

@Composable
private fun isTablet(): Boolean =
    booleanResource(BoolIds.isTablet)

/**
 * On tablets widthIn only sets a maximum, so narrower content keeps its own width.
 */
@Composable
fun Modifier.tabletMaxWidth() =
    if (isTablet()) widthIn(max = dimensionResource(DimenIds.tabletMaxWidth))
    else fillMaxWidth()
