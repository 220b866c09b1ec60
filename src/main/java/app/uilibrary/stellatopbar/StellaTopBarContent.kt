/*
 * Stacks its content in a column inset by the theme's spacing on every side, with that same
 * spacing between children; for example, 16dp spacing gives 16dp around and between them.
 */
package app.uilibrary.stellatopbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

@Composable
fun StellaTopBarContent(
    content : @Composable (ColumnScope.() -> Unit) = {}
) {
    val padding = Theme.dimens.spacing
    Column(Modifier.padding(padding), Arrangement.spacedBy(padding)) { content() }
}
