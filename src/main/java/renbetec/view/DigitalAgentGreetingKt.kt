/*
 * Renders the chat's opening greeting as a single lazy list item: a decorative image, a headline
 * built from the user's name, and a legal notice whose links report clicks back through
 * onActionHandler as ChatEvent.LegalTextClicked.
 */
package renbetec.view

import app.renbetec.R
import app.elrono.ChatEvent
import stella.content.component.StellaSpacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import text.ClickableText
import app.theme.Theme

@Composable
internal fun LazyItemScope.DigitalAgentGreeting(userName: String, onActionHandler: (ChatEvent) -> Unit) {
  // fillParentMaxWidth comes from LazyItemScope, which is why the function is an extension on it
  // and can only be called inside a lazy list item.
  Column(modifier = Modifier.fillParentMaxWidth()
      .testTag("RenbeTec_greeting_view"), verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally) {
    // contentDescription is null, so accessibility services treat the image as decorative.
    Image(painter = painterResource(R.drawable.greeting_image),
        contentDescription = null)
    StellaSpacer(height = Theme.dimens.spacing)
    // The title resource is formatted with userName as its argument and drawn with a linear
    // gradient between two theme colors.
    Text(text = stringResource(R.string.greeting_title, userName),
        modifier = Modifier, textAlign = TextAlign.Center,
        style = Theme.typography.headline.copy(brush = Brush.linearGradient(
            listOf(Theme.colors.gradientStart, Theme.colors.gradientEnd))))
    StellaSpacer(height = Theme.dimens.sectionSpacing)
    // Link text mapped to the string resource that is reported when the link is clicked
    val links = mapOf(stringResource(R.string.legal_link_1) to R.string.legal_link_1_target,
        stringResource(R.string.legal_link_2) to R.string.legal_link_2_target)
    // The callback's value is forwarded unchanged as the LegalTextClicked payload.
    ClickableText(Modifier, stringResource(R.string.legal_text), Theme.typography.caption,
        Theme.colors.icon, TextAlign.Center, links, true) { index ->
      onActionHandler(ChatEvent.LegalTextClicked(index))
    }
  }
}
