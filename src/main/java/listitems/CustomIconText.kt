/*
 * Draws one line of text centred in a square box with an optional image behind it. Box size, text
 * colour, text size and background come from the attributes when they are set; otherwise the theme
 * size and colour or 16 sp are used, and no image is drawn.
 */
package listitems

import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import ui2.Theme
import ui2.fontFamily
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvevia.banking.uilibrary.compose.util.IconTextAttributes

@Composable
fun CustomIconText(
    modifier: Modifier = Modifier,
    iconText: String,
    attributes: IconTextAttributes? = null,
) {
    val alignment = Alignment.Center
    // A non-null textIconContainerSize wins; otherwise the theme's iconContainerSize is used,
    // including when attributes is null.
    val size = attributes?.textIconContainerSize ?: Theme.dimens.iconContainerSize
    Box(modifier = modifier.size(size), contentAlignment = alignment) {
        // The image is emitted before the text, so the text is drawn on top of it.
        attributes?.textIconBackground?.let { background ->
            Image(
                painter = painterResource(background),
                contentDescription = null,
            )
        }

        val color = attributes?.textIconColor ?: Theme.colors.contentDefault
        // With no size given, the text falls back to 16 sp.
        val textSize = attributes?.textIconSize ?: 16.sp
        // maxLines = 1 keeps the text to a single line inside the box.
        Text(
            text = iconText,
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = textSize,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        )
    }
}
