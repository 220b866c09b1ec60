/*
 * Draws a full-width checkbox row with a title and an optional subtitle, all placed by one
 * ConstraintLayout from the caller's flags. The checked state is not held here: the checkbox shows
 * the passed checked value, and each tap goes through onCheckedChange, so the caller must feed the
 * new value back in. labelAlignment sets how the checkbox sits against the title, and
 * isSubtitleVisible decides both whether the subtitle appears and what the title's bottom is
 * linked to.
 */
package checkbox2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import ui2.Theme
import ui2.Dimens

/**
 * # Checkbox example
 *
 * ## Use case
 * A Checkbox lets users make multiple selections from a set of options.
 */
@Composable
fun CheckboxText(
    /** Checkbox text **/
    text : String,
    /** Callback to notify the change in the state **/
    onCheckedChange : (Boolean)  -> Unit,
    /** Applies a modifier to the checkbox **/
    modifier : Modifier = Modifier,
    /** Checkbox status **/
    checked : Boolean = false,
    /** Enable the checkbox **/
    enabled : Boolean = true,
    /** Allow to define if the subtitle must be displayed **/
    isSubtitleVisible : Boolean = false,
    /** Checkbox subtitle text **/
    subtitle : String? = null,
    /** Text style **/
    textStyle : TextStyle = Theme.typography.body,
    /** Text color **/
    textColor : Color = Theme.colors.textPrimary,
    /** See [LabelAlignment] **/
    labelAlignment : LabelAlignment = LabelAlignment.CENTER
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.spacing,
                top = Dimens.spacing,
                end = Dimens.spacingEnd,
                bottom = Dimens.spacing
            ),
    ) {
        // subtitleRef is always created, but it is only used by constraints when isSubtitleVisible
        // is true.
        val (checkboxRef, titleRef, subtitleRef) = createRefs()

        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .constrainAs(checkboxRef) {
                    // CENTER keeps the checkbox between the top and bottom of the title
                    top.linkTo(if (labelAlignment == LabelAlignment.CENTER) titleRef.top else parent.top)
                    // With TOP only the top edge is linked, to the parent's top, so a title taller
                    // than the box does not move the checkbox down.
                    if (labelAlignment == LabelAlignment.CENTER) {
                        bottom.linkTo(titleRef.bottom)
                    }
                    start.linkTo(parent.start)
                    // The checkbox end and the title start link to each other, which keeps the
                    // checkbox just left of the title.
                    end.linkTo(titleRef.start)
                },
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = Theme.colors.accent,
                uncheckedColor = if (!isSubtitleVisible) {
                    Theme.colors.border
                } else {
                    Theme.colors.textSecondary
                }
            )
        )

        Text(
            text = text,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top, margin = Dimens.spacing)
                // When the subtitle is shown, the title stacks above it instead of reaching the
                // layout's bottom.
                bottom.linkTo(
                    if (isSubtitleVisible) subtitleRef.top else parent.bottom,
                    margin = Dimens.spacing
                )
                start.linkTo(checkboxRef.end, margin = Dimens.spacingText)
                end.linkTo(parent.end)
                // fillToConstraints makes the title take all the width between the checkbox and
                // the parent's end.
                width = Dimension.fillToConstraints
            },
            color = textColor,
            style = textStyle
        )

        // If the flag is true but subtitle is null, an empty Text is still laid out.
        if (isSubtitleVisible) {
            Text(
                text = subtitle ?: "",
                modifier = Modifier.constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom, margin = Dimens.spacingText)
                    bottom.linkTo(parent.bottom)
                    // The subtitle shares the title's start and end, so both texts have the same
                    // indent and width.
                    start.linkTo(titleRef.start)
                    end.linkTo(titleRef.end)
                    width = Dimension.fillToConstraints
                },
                color = Theme.colors.textSecondary,
                style = Theme.typography.caption
            )
        }
    }
}
