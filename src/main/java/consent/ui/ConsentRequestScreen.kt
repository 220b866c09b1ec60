/*
 * Renders the consent request screen from a ConsentRequestUiState and reports each user action to
 * the caller as a ConsentEvent through onActionHandler. The screen keeps no state of its own and
 * shows whatever uiState the caller passes in. While loading is true, the bottom bar is left out
 * and the body shows only a shimmer group. Once loading is false, the body shows the optional
 * description, then the header and document items in list order, then a legal text. The top bar
 * and the document rows' trailing icon come from lambdas stored in ConsentRequestSingletons.
 */
package consent.ui

import androidx.compose.runtime.Composable
import app.consent.ConsentEvent
import app.consent.ConsentRequestUiState
import app.consent.ConsentDocumentHeaderItem
import app.consent.ConsentDocumentListItem
import app.theme.Theme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer
import bottombar.StellaBottomBar
import ui.listitem.ListItem
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import resources2.CodeConstants

@Composable
fun ConsentRequestScreen(
    uiState: ConsentRequestUiState,
    onActionHandler: (ConsentEvent) -> Unit
) {
    // topBarSlot gets the lambda stored in ConsentRequestSingletons, so the same function value is
    // passed on every recomposition. The scaffold hands one scroll state to both the bottom bar
    // slot and the content, and each passes it on, so the bar and the column see the same
    // scrolling.
    StellaScaffold(
        topBarSlot = ConsentRequestSingletons.consentScrollLambda,
        bottomBarSlot = { scrollState ->
            if (!uiState.loading) {
                // The bottom bar exists only after loading ends. While loading, the slot emits
                // nothing, so neither button can be pressed before the documents are listed.
                StellaBottomBar(
                    stellaScrollState = scrollState,
                ) {
                    // confirmButtonLoading drives a spinner on this button alone and is separate
                    // from the screen-wide loading flag. The test tags give UI tests a fixed
                    // handle on each element.
                    Button(
                        text = stringResource(CodeConstants.consentConfirmButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ConsentRequest_confirm_button"),
                        loading = uiState.confirmButtonLoading,
                        onClick = {
                            onActionHandler(ConsentEvent.ConfirmButtonClicked)
                        }
                    )

                    // This tertiary button sends ConsentEvent.LayerButtonClicked and is given no
                    // loading value of its own.
                    Button(
                        text = stringResource(CodeConstants.consentLaterButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.tertiary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ConsentRequest_later_button"),
                        onClick = {
                            onActionHandler(ConsentEvent.LayerButtonClicked)
                        }
                    )
                }
            }
        }
    ) { paddingValues, scrollState ->

        StellaColumn(
            innerPadding = paddingValues,
            stellaScrollState = scrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.contentSpacing),
        ) {
            // Both branches sit inside the same StellaColumn, so in either state the content uses
            // the shared padding, scroll state and contentSpacing.
            if (uiState.loading) {
                ShimmerGroup(
                    modifier = Modifier.testTag("ConsentRequest_loading_view")
                )
            } else {
                // The description is skipped when either consentMessage or its description is
                // null, and then no space is left for it.
                uiState.consentMessage?.description?.let {
                    Text(
                        text = it,
                        style = Theme.typography.body,
                        color = Theme.colors.bodyTextColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ConsentRequest_introduction_text")
                    )
                }

                // This inner Column sets no spacing, so headers, spacers and rows sit directly
                // against one another rather than using the outer contentSpacing.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Items render in list order. For example, [header, document, document] gives
                    // a section title, a headerSpacing gap, then two rows. An item matching
                    // neither type produces nothing.
                    uiState.consentItems.forEach { item ->
                        when (item) {
                            is ConsentDocumentHeaderItem -> {
                                SectionHeader(
                                    title = item.title,
                                    modifier = Modifier.testTag("ConsentRequest_documentsHeader_text")
                                )
                                StellaColumnSpacer(Theme.dimens.headerSpacing)

                            }
                            is ConsentDocumentListItem -> {
                                // groupPosition is passed on from the item unchanged, and every
                                // row is enabled. A click sends OpenConsentDocument carrying that
                                // row's own pdfUri.
                                ListItem(
                                    modifier = Modifier.testTag("ConsentRequest_documentItem_view"),
                                    headlineText = item.documentTitle,
                                    groupPosition = item.groupPosition,
                                    enabled = true,
                                    trailingContent = ConsentRequestSingletons.consentTextLambda,
                                    onClick = {
                                        onActionHandler(
                                            ConsentEvent.OpenConsentDocument(
                                                item.pdfUri
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // The legal text always follows the list once loading ends. It comes from a fixed
                // string resource, not from uiState.
                Text(
                    text = stringResource(CodeConstants.consentLegalText),
                    color = Theme.colors.bodyTextColor,
                    style = Theme.typography.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ConsentRequest_legal_text")
                )
            }
        }
    }
}
