package bottomsheet2

import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.solvevia.banking.R.drawable as DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import compose.button.ButtonSizes
import androidx.compose.material3.IconButtonColors as y1_2
import androidx.compose.material3.IconButtonDefaults as z1_2
import ui2.Theme

/**
 * Standard header for bottom sheet components.
 *
 * Displays a title with an optional close button using the standard close icon.
 *
 * @param title The title text to display
 * @param titleStyle Optional text styles for customization
 * @param closeContentDescription Accessibility description for close button
 * @param onClick Callback for close button tap
 * @param iconColors Color configuration for the close button
 * @param showCloseButton If true, displays the close (X) button.
 *                        Defaults to false.
 *
 * @see bottomsheet2.BottomSheetList
 * @see bottomsheet2.BottomSheetListItem
 */
@Composable
fun BottomSheetHeader(
    title: String,
    titleStyle: @Composable () -> BottomSheetHeaderTitleTextStyles = { BottomSheetHeaderTitleTextStyles.default },
    closeContentDescription: String? = null,
    onClick: () -> Unit = {},
    iconColors: y1_2 = Theme.colors.let {
        // The default is computed from the theme colours whenever the caller omits this argument,
        // so it follows the current theme rather than being fixed once.
        z1_2.iconButtonColors(it.iconBackground)
    },
    showCloseButton: Boolean = false
) {
    // UI tests look up the title and close button by these literal test tags, so renaming a tag
    // breaks those lookups.
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 with fill makes the title take all width the close button leaves, keeping the
        // button at the row's end.
        androidx.compose.material3.Text(
            modifier = Modifier
                .testTag(tag = "BottomSheetHeader_title_text")
                .padding(Theme.dimens.defaultSpacing)
                .weight(weight = 1f, fill = true),
            text = title,
            style = titleStyle().textStyle,
            color = Theme.colors.contentDefault,
            fontWeight = F_2.Normal,
        )

        // When false, nothing follows the title, so onClick, iconColors and
        // closeContentDescription have no effect.
        if (showCloseButton) {
            IconButton(
                modifier = Modifier
                    .testTag(tag = "BottomSheetHeader_close_button")
                    .padding(
                        end = Theme.dimens.headerEndSpacing,
                    ),
                shape = RoundedCornerShape(ButtonSizes.medium.cornerRadius),
                onClick = onClick,
                colors = iconColors,
            ) {
                Icon(
                    painter = androidx.compose.ui.res.painterResource(DrawableRes.cross_circle),
                    contentDescription = closeContentDescription,
                    tint = Theme.colors.iconTint,
                )
            }
        }
    }
}
