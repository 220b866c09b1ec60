/*
 * Places composable content between an optional start image and an optional end image inside a
 * ConstraintLayout. The content box is anchored top and bottom to the parent and horizontally to
 * whichever image exists, or else to the parent edge. Each image is pinned to its parent edge and
 * vertically centred on the content box, and test tags mark the container and each image.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import ui2.Theme

@Composable
fun CompoundDrawable(
    modifier: Modifier = Modifier,
    @DrawableRes drawableStart: Int? = null,
    drawableStartModifier: Modifier = Modifier.padding(end = Theme.dimens.x),
    @DrawableRes drawableEnd: Int? = null,
    drawableEndModifier: Modifier = Modifier.padding(start = Theme.dimens.x),
    content: @Composable () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier.testTag("CompoundButton")
    ) {
        // All three references are created up front even when an image is absent; a reference
        // whose image is not drawn is simply never constrained.
        val (imgStart, imgEnd, contentContainer) = createRefs()

        Box(
            modifier = Modifier.constrainAs(contentContainer) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // These null checks match the ones below that decide whether each image is drawn,
                // so the content only links to a reference that actually gets constrained.
                start.linkTo(if (drawableStart != null) imgStart.end else parent.start)
                end.linkTo(if (drawableEnd != null) imgEnd.start else parent.end)
            },
        ) { content() }
        if (drawableStart != null) {
            Image(
                painter = painterResource(drawableStart),
                contentDescription = null,
                modifier = drawableStartModifier
                    .testTag("CompoundButtonStartImage")
                    .constrainAs(imgStart) {
                        // Linking top and bottom to the content box rather than the parent keeps
                        // the image vertically centred against the content.
                        top.linkTo(contentContainer.top)
                        bottom.linkTo(contentContainer.bottom)
                        start.linkTo(parent.start)
                    },
            )
        }

        if (drawableEnd != null) {
            Image(
                painter = painterResource(drawableEnd),
                contentDescription = null,
                modifier = drawableEndModifier
                    .testTag("CompoundButtonEndImage")
                    .constrainAs(imgEnd) {
                        top.linkTo(contentContainer.top)
                        bottom.linkTo(contentContainer.bottom)
                        end.linkTo(parent.end)
                    },
            )
        }
    }
}
