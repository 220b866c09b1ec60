/*
 * Draws one feedback button for an answer. It is highlighted as primary when the answer's current
 * status matches this button's vote, and a tap sends FeedbackClicked with the answer's index and
 * that vote.
 */
package renbetec.view

import app.elrono.ChatEvent
import app.elrono.FeedbackStatus
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes

@Composable
internal fun FeedbackButton(
    tag: String,
    @DrawableRes icon: Int,
    answerItemFeedbackStatus: FeedbackStatus,
    index: Int,
    upvoted: Boolean,
    onActionHandler: (ChatEvent.FeedbackClicked) -> Unit,
) {
    // upvoted sets which status this button stands for. On an answer already UPVOTED, the upvote
    // button is selected and its DOWNVOTED partner uses tertiary. A tap always sends this button's
    // own value, even when it is already selected.
    val value = if (upvoted) FeedbackStatus.UPVOTED else FeedbackStatus.DOWNVOTED
    val isSelected = answerItemFeedbackStatus == value
    IconButton(
        modifier = Modifier.testTag(tag),
        size = IconButtonSizes.small,
        color = if (isSelected) ButtonColors.primary else ButtonColors.tertiary,
        onClick = { onActionHandler.invoke(ChatEvent.FeedbackClicked(index, value)) },
        icon = icon,
    )
}
