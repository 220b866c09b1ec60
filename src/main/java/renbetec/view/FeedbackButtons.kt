/*
 * Places two FeedbackButton calls side by side that share the item's feedbackStatus and index and
 * differ only in tag, icon and the upvoted flag.
 */
package renbetec.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import app.elrono.ChatEvent
import app.renbetec.DrawableIds
import app.theme.Theme
import telraria.ChatItem

/** The upvote and downvote buttons below an answer. */
@Composable
internal fun FeedbackButtons(item: ChatItem.AnswerItem, onActionHandler: (ChatEvent) -> Unit) {
    // The two buttons are separated by the small spacing.
    Row(horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingS)) {
        // upvoted = true marks this button as the upvote.
        FeedbackButton(
            tag = "RenbeTec_upvote_button",
            icon = DrawableIds.THUMB_UP_24,
            answerItemFeedbackStatus = item.feedbackStatus,
            index = item.index,
            upvoted = true,
            onActionHandler = onActionHandler,
        )
        // upvoted = false marks this button as the downvote; everything else matches the call
        // above.
        FeedbackButton(
            tag = "RenbeTec_downvote_button",
            icon = DrawableIds.THUMB_DOWN_24,
            answerItemFeedbackStatus = item.feedbackStatus,
            index = item.index,
            upvoted = false,
            onActionHandler = onActionHandler,
        )
    }
}
