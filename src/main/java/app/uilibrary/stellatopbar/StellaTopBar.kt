/*
 * Two composables draw a Material 3 top app bar whose background follows a StellaScrollState. Each
 * reads startEdgeVisible and, when it is true, composites the theme's elevation overlay over the
 * primary colour; otherwise it uses plain primary. StellaTopBar hands that colour straight to
 * TopAppBar. StellaExtendedTopBar paints it on a Surface behind a transparent TopAppBar and an
 * extra content column, so the bar and its content share one background. topBar only forwards its
 * arguments to StellaTopBar.
 */
package app.uilibrary.stellatopbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import app.theme.Theme
import stella.StellaScrollState
import stella.rememberStellaScrollState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StellaTopBar(
    stellaScrollState: StellaScrollState = rememberStellaScrollState(),
    title: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    // Blend the elevation overlay onto the container while the scroll state reports it
    val containerColor = if (stellaScrollState.startEdgeVisible)
        Theme.colors.elevationOverlay.compositeOver(Theme.colors.primary)
    else Theme.colors.primary

    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor
    )

    TopAppBar(
        title, navigationIcon = navigationIcon, actions = actions, colors = colors
    )
}

/**
 * The scroll state has no default here, unlike StellaTopBar, so the caller must always supply one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StellaExtendedTopBar(
    stellaScrollState: StellaScrollState,
    title: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
    content: @Composable (ColumnScope.() -> Unit) = {}
) {
    // The colour is the same as StellaTopBar's, but it goes on the Surface so it also covers the
    // content below the bar.
    val backgroundColor = if (stellaScrollState.startEdgeVisible)
        Theme.colors.elevationOverlay.compositeOver(Theme.colors.primary)
    else Theme.colors.primary

    Surface(color = backgroundColor) {
        Column {
            // The transparent container lets the Surface colour show through, so the bar and the
            // content column read as one block.
            TopAppBar(
                title,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )

            // The content is placed under the bar inside the same Column, so it scrolls with
            // nothing and takes the bar's background.
            content()
        }
    }
}

/**
 * The top bar of a screen scaffold: [StellaTopBar] with the title, navigation icon and actions
 * slots.
 */
@Composable
fun topBar(
    stellaScrollState: StellaScrollState = rememberStellaScrollState(),
    title: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
) {
    StellaTopBar(stellaScrollState, title, navigationIcon, actions)
}

