/*
 * Two composables build a centred Material 3 top app bar whose background follows the scroll
 * position of a caller-supplied LazyListState. The bar uses the plain container colour while the
 * list sits at its top and animates to a surface-tinted colour once scrolled. SimpleToolbar shows
 * only a title and optional menu actions. Toolbar adds a back button.
 */
package app.screen

import actions.MenuItems
import menu.MenuItem
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.Theme

/**
 * The title slot shows toolbarContent as given. containerColor is both the resting colour and the
 * base that the tint is blended over.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
fun SimpleToolbar(
    toolbarContent: @Composable () -> Unit,
    lazyListState: LazyListState,
    items: List<MenuItem>? = null,
    onItemClick: ((MenuItem) -> Unit)? = null,
    containerColor: Color = Theme.colors.background
) = CenterAlignedTopAppBar(
    title = toolbarContent,
    actions = {
        if (items != null) {
            // Actions render only when items is non-null. onItemClick is forwarded even when it is
            // null.
            MenuItems(
                items = items,
                onItemClick = onItemClick
            )
        }
    },
    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        // Tint the bar once the list has been scrolled away from its top
        containerColor = animateColorAsState(
            targetValue = if (remember {
                    // derivedStateOf turns every scroll change into one boolean, so the colour
                    // target only changes when scrolling crosses the threshold.
                    derivedStateOf {
                        // Index 0 with offset 10 stays untinted, while offset 11 tints. Any index
                        // of 1 or more tints whatever its offset.
                        lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 10
                    }
                }.value
            ) {
                // Surface is drawn over containerColor, so a translucent surface colour still lets
                // the base show through.
                Theme.colors.surface.compositeOver(containerColor)
            } else {
                // At the top the bar returns to containerColor, and animateColorAsState fades back
                // rather than jumping.
                containerColor
            }
        ).value
    )
)

/**
 * Toolbar has the same scroll-driven tint and optional actions as SimpleToolbar, plus a navigation
 * icon from iconRes. Tapping that icon calls onToolbarNavigateBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
fun Toolbar(
    @DrawableRes iconRes: Int,
    onToolbarNavigateBack: () -> Unit,
    lazyListState: LazyListState,
    items: List<MenuItem>? = null,
    onItemClick: ((MenuItem) -> Unit)? = null,
    containerColor: Color = Theme.colors.background,
    content: @Composable () -> Unit
) = CenterAlignedTopAppBar(
    title = content,
    navigationIcon = {
        IconButton(
            modifier = Modifier.testTag("BackButton"),
            onClick = onToolbarNavigateBack
        ) {
            // A null contentDescription leaves this icon without its own accessibility label. It
            // is tinted with the theme's icon colour rather than the drawable's own colours.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = Theme.colors.iconTint
            )
        }
    },
    actions = {
        if (items != null) {
            MenuItems(
                items = items,
                onItemClick = onItemClick
            )
        }
    },
    colors = TopAppBarDefaults.topAppBarColors(
        // Tint the bar once the list has been scrolled away from its top
        containerColor = animateColorAsState(
            targetValue = if (remember {
                    derivedStateOf {
                        // The threshold is the same as in SimpleToolbar: tinting starts at offset
                        // 11 on the first item or at any later item.
                        lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 10
                    }
                }.value
            ) {
                Theme.colors.surface.compositeOver(containerColor)
            } else {
                containerColor
            }
        ).value
    )
)
