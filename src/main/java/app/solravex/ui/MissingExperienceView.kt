/*
 * Shows a full-screen layout with a scrolling list holding an illustration and the given warning
 * text, above a bottom section with one full-width confirm button that calls onConfirm. The caller
 * owns lazyListState. The same state drives the list and is also passed to BottomButtonSection, so
 * both work from one scroll position.
 */
package app.solravex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.screen2.BottomButtonSection
import app.theme.Dimens
import app.theme.Theme
import app.ui.util.plus

@Composable
fun MissingExperienceView(
  warningText: String,
  paddingValues: PaddingValues,
  lazyListState: LazyListState,
  onConfirm: () -> Unit,
) {
  Column(
      modifier = Modifier.fillMaxSize(),
  ) {
    // weight(1f) gives the list only the height left over by the button section, so the button
    // stays below the list instead of scrolling with it. The interop connection passes nested
    // scroll events on to an enclosing View-based scrolling parent. The caller's paddingValues are
    // joined through plus with an even contentSpacing.
    LazyColumn(
        modifier = Modifier
          .weight(1f)
          .nestedScroll(rememberNestedScrollInteropConnection()),
        state = lazyListState,
        contentPadding = paddingValues.plus(PaddingValues(Dimens.contentSpacing)),
        verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing),
        content = {
          item {
            // A null contentDescription makes accessibility services treat the image as
            // decorative. Its height stays at 150dp whatever the screen width.
            Image(
                painter = painterResource(DrawableRes.missingExperienceImage),
                contentDescription = null,
                modifier = Modifier
                  .fillMaxWidth()
                  .height(150.dp)
                  .testTag("SolraVexView_content_image"),
            )
          }
          item {
            // This lets the user select and copy the warning. The top padding adds sectionSpacing
            // on top of the list's item spacing.
            SelectionContainer(
                modifier = Modifier
                  .padding(top = Theme.dimens.sectionSpacing),
            ) {
              Text(
                  text = warningText,
                  modifier = Modifier.testTag("SolraVexView_content_text"),
                  color = Theme.colors.textPrimary,
                  style = Theme.typography.body,
              )
            }
          }
        },
    )

    // Receives the list's state so the button section can respond to how far the content has
    // scrolled.
    BottomButtonSection(lazyListState) {
      Button(
          text = stringResource(ResourceIds.confirmButtonText),
          buttonType = ButtonTypes.medium,
          color = ButtonColors.primary,
          onClick = onConfirm,
          modifier = Modifier
            .fillMaxWidth()
            .testTag("SolraVexView_confirm_button"),
      )
    }
  }
}
