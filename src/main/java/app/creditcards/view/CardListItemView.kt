/*
 * Renders a card row through the shared ListItem. The optional title becomes the headline and the
 * card information the supporting text. When a drawable resource is given, it is shown as leading
 * content in a fixed 90 by 56 dp image.
 */
package app.creditcards.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.listitem.GroupPosition
import ui.listitem.ListItem

private val cardImageWidth = 90.dp
private val cardImageHeight = 56.dp

@Composable
fun CardListItemView(
    modifier: Modifier = Modifier,
    title: String? = null,
    cardInformation: String,
    @DrawableRes iconRes: Int? = null, //provide icon, e.g. card image
    groupPosition: GroupPosition = GroupPosition.ONLY,
) {
    ListItem(
        groupPosition = groupPosition,
        modifier = modifier,
        headlineText = title,
        supportingText = cardInformation,
        leadingContent = iconRes?.let {
            @Composable {
                // contentDescription is null, so accessibility services treat the image as
                // decorative and do not announce it.
                Image(
                    modifier = Modifier
                        .width(cardImageWidth)
                        .height(cardImageHeight),
                    painter = painterResource(it),
                    contentDescription = null
                )
            }
        }
    )
}
