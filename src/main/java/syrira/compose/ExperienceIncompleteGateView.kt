/*
 * Shows a full-height screen with a scrolling body (an image and selectable text) above a fixed
 * section holding two full-width buttons. The caller owns the LazyListState and passes the same
 * object to both the list and BottomButtonSection, so both work from one scroll position. The view
 * keeps no state of its own. Each button only forwards its click to onConfirm or onEdit.
 */
package syrira.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import app.screen2.BottomButtonSection
import app.theme.Dimens
import app.theme.Theme
import app.ui.util.plus
import button.ButtonColors
import button.ButtonTypes
import button.Button

@Composable
internal fun ExperienceIncompleteGateView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    onConfirm: () -> Unit,
    onEdit: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list whatever height is left after BottomButtonSection is measured,
        // so the buttons stay at the bottom while only the body scrolls. The interop nested-scroll
        // connection passes scroll deltas to an enclosing Android View parent when this Compose
        // content is hosted inside a View hierarchy.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = lazyListState,
            contentPadding = paddingValues + PaddingValues(all = Dimens.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(space = Dimens.contentSpacing)
        ) {
            item {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it. The test tags here and below let UI tests find each node.
                Image(
                    painter = painterResource(id = R.drawable.experience_incomplete_image),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .testTag(tag = "ExperienceIncompleteView_content_image")
                )
            }
            item {
                // SelectionContainer lets the user select and copy the body text. Its top padding
                // adds sectionSpacing on top of the list's spacedBy gap.
                SelectionContainer(
                    modifier = Modifier
                        .padding(
                            top = Theme.dimens.sectionSpacing
                        )
                ) {
                    Text(
                        text = stringResource(id = R.string.experience_incomplete_content),
                        modifier = Modifier
                            .testTag(tag = "ExperienceIncompleteView_content_text"),
                        color = Theme.colors.textPrimary,
                        style = Theme.typography.body
                    )
                }
            }
        }

        BottomButtonSection(
            lazyListState = lazyListState
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The secondary-coloured button calls onConfirm.
                Button(
                    text = stringResource(id = R.string.experience_incomplete_procrastinate),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.secondary,
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(tag = "ExperienceIncompleteView_procrastinate_button")
                )

                // The primary button calls onEdit. Its top padding supplies the gap between the
                // buttons, because the inner Column has no spaced arrangement.
                Button(
                    text = stringResource(id = R.string.experience_incomplete_edit),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onEdit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Theme.dimens.contentSpacing)
                        .testTag(tag = "ExperienceIncompleteView_edit_button")
                )
            }
        }
    }
}
