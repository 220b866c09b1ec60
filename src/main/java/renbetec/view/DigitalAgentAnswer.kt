/*
 * Renders one agent answer in the chat. A header row shows either a looping Lottie animation or
 * the agent icon, next to a label. Below it comes either a shimmer placeholder or the markdown
 * answer followed by feedback buttons. item.isLoading drives every branch, so the header, label
 * and body all switch together when loading ends. Link taps and feedback leave only through
 * onActionHandler, as ChatEvent values.
 */
package renbetec.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.renbetec.DrawableIds
import app.renbetec.IconIds
import app.renbetec.StringRes
import app.elrono.ChatEvent
import telraria.ChatItem
import app.theme.Theme
import shimmer2.ShimmerGroup

@Composable
internal fun DigitalAgentAnswer(
    item: ChatItem.AnswerItem,
    onActionHandler: (ChatEvent) -> Unit
) {
    // The composition is loaded asynchronously and remembered across recompositions. Until it is
    // ready, the animation has nothing to draw, so the header can briefly show only the loading
    // text.
    val animationData by rememberLottieComposition(
        LottieCompositionSpec.RawRes(DrawableIds.themeStyleId)
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = Theme.dimens.headerSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only one of the two fills the leading slot of the row, and the separate test tags
            // let UI tests tell which state is on screen.
            if (item.isLoading) LottieAnimation(
                animationData,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier.testTag("RenbeTec_animation_label")
            ) else Icon(
                painterResource(IconIds.agentIcon),
                contentDescription = null,
                modifier = Modifier.testTag("RenbeTec_icon_label"),
                Theme.colors.headerContent
            )
            Text(
                text = stringResource(if (item.isLoading) StringRes.answerLoading else StringRes.answerLabel),
                modifier = Modifier
                    .padding(start = Theme.dimens.headerSpacing)
                    .testTag("RenbeTec_text_label"),
                style = Theme.typography.body,
                color = Theme.colors.headerContent,
            )
        }
        // The feedback buttons are composed only in the loaded branch, so they never appear for an
        // answer whose text has not arrived yet.
        if (item.isLoading) {
            ShimmerGroup(
                Modifier.testTag("RenbeTec_loading_shimmerGroup").fillMaxWidth().padding(
                    top = Theme.dimens.topSpacing,
                    bottom = Theme.dimens.bottomSpacing
                )
            )
        } else {
            // Whether links animate follows item.animateAnswer, and a tapped link is forwarded
            // wrapped in LinkTextClicked instead of being opened here.
            AnswerMarkdownText(
                Modifier.testTag("RenbeTec_textAnswer_view").fillMaxWidth()
                    .padding(top = Theme.dimens.topSpacing, bottom = Theme.dimens.bottomSpacing),
                answer = item.answer,
                style = Theme.typography.body,
                color = Theme.colors.answerText,
                animateLinks = item.animateAnswer,
                onLinkClicked = { onActionHandler(ChatEvent.LinkTextClicked(it)) }
            )
            FeedbackButtons(item, onActionHandler)
        }
    }
}
