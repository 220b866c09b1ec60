/*
 * Renders the transfer template selection screen from a TemplatesState and reports every user
 * interaction as a TemplateScreenAction through onAction, apart from leaving the screen, which
 * goes to onBackButtonClick. The top bar switches between a title and a focused search field
 * depending on searchActive. The content area shows a lazy list only for a successful, non-empty
 * template list; loading, empty, no-result and error cases share a plain column. The options
 * bottom sheet and alert dialog are driven by fields of the success state, and the private helpers
 * build each row's headline and supporting text from the template.
 */
package templateselection

import alertdialog.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import app.banking.support.formatEuro
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import com.solvevia.banking.api.account.model.TransferTemplate
import resources.Glyphs
import resources.Icons
import searchfield.SearchField
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.StellaLazyColumn
import templateselection2.TransferTemplateSelectionEmptyContent
import templateselection2.TransferTemplateSelectionOptionsBottomSheet
import transfer.templates.state.TemplateScreenAction
import transfer.templates.state.TemplatesState
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * Displays a list of templates for a transfer.
 */
@Composable
internal fun TransferTemplateSelectionScreen(
    state: TemplatesState,
    searchQuery: String,
    searchActive: Boolean,
    onAction: (TemplateScreenAction) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The scaffold hands the same scroll state to the top bar and to the content, so whichever
    // column is shown is tied to the bar's scroll behaviour.
    StellaScaffold(
        topBar = { stellaScrollState ->
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusRequester = remember { FocusRequester() }
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = {
                    if (searchActive) {
                        // Focus the search field as soon as the search becomes active
                        LaunchedEffect(Unit) {
                            // Keyed on Unit, the effect runs once each time the search branch
                            // enters composition. Closing and reopening search composes it again,
                            // so focus is requested again.
                            focusRequester.requestFocus()
                        }

                        // The field only displays searchQuery; typing takes effect only when the
                        // caller feeds the new query back into this composable.
                        SearchField(
                            modifier = Modifier
                                .testTag("TransferTemplateSelection_search_searchField")
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            value = searchQuery,
                            placeholder = stringResource(Icons.searchPlaceholder),
                            onValueChange = { query ->
                                if (searchQuery != query) {
                                    // An action is sent only when the incoming text differs from
                                    // the current query, so a callback carrying the unchanged
                                    // string produces nothing.
                                    onAction(TemplateScreenAction.ChangeSearchQuery(query))
                                }
                            },
                            onClear = { onAction(TemplateScreenAction.ClearSearchQuery) },
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        )
                    } else {
                        // When search is inactive the static title takes the place of the field,
                        // so the focus effect above is not composed.
                        StellaTopBarTitle(titleRes = Icons.screenTitle)
                    }
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = {
                            if (searchActive) {
                                // While searching, back closes the search instead of leaving the
                                // screen; a second press then reaches onBackButtonClick.
                                onAction(TemplateScreenAction.CloseSearch)
                            } else {
                                // Only reached when search is inactive.
                                onBackButtonClick()
                            }
                        },
                    )
                },
                actions = {
                    StellaTopBarButton(
                        icon = Glyphs.add,
                        onClick = { onAction(TemplateScreenAction.CreateTemplate) },
                    )
                    if (!searchActive) {
                        // The add button is always present, but the search button is hidden once
                        // search is open, which prevents repeated OpenSearch actions.
                        StellaTopBarButton(
                            icon = Glyphs.search,
                            onClick = { onAction(TemplateScreenAction.OpenSearch) },
                        )
                    }
                },
            )
        },
        content = { innerPadding, stellaScrollState ->
            if (state is TemplatesState.Success && state.templates.isNotEmpty()) {
                // This branch needs both a Success state and at least one template; an empty
                // success falls through to the empty-content handling in the else branch.
                StellaLazyColumn(
                    modifier = Modifier.testTag("TransferTemplateSelection_resultScreen_column"),
                    contentPadding = innerPadding,
                    scrollState = stellaScrollState,
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
                ) {
                    // Each row offers three routes: a tap uses the template, a long press opens
                    // its options, and the trailing icon opens the same options.
                    items(state.templates) { template ->
                        ListItem(
                            modifier = Modifier.fillMaxWidth().testTag("TransferTemplateSelection_item_listItem"),
                            headlineText = getTemplateHeadline(template),
                            supportingText = getTemplateSupportingText(template),
                            groupPosition = GroupPosition.ONLY,
                            trailingContent = {
                                TransferTemplateOptionsMenu(
                                    template = template,
                                    onOptionsClick = {
                                        onAction(TemplateScreenAction.OpenTemplateOptionsMenu(template))
                                    },
                                )
                            },
                            onClick = { onAction(TemplateScreenAction.UseTemplate(template)) },
                            onLongClick = { onAction(TemplateScreenAction.OpenTemplateOptionsMenu(template)) },
                        )
                    }
                }

                // The sheet is always composed in this branch, and its visibility follows
                // bottomSheetState. Edit and delete read bottomSheetState when clicked and send
                // nothing if it has become null.
                TransferTemplateSelectionOptionsBottomSheet(
                    visible = state.bottomSheetState != null,
                    onDismissRequest = { onAction(TemplateScreenAction.DismissTemplateOptionsMenu) },
                    onEditTemplate = {
                        state.bottomSheetState?.template?.let { template ->
                            onAction(TemplateScreenAction.EditTemplate(template))
                        }
                    },
                    onDeleteTemplate = {
                        state.bottomSheetState?.template?.let { template ->
                            onAction(TemplateScreenAction.RequestTemplateDeletion(template))
                        }
                    },
                )

                // The alert is shown only while alertState is non-null. The button and an outside
                // dismissal both send DismissAlert.
                state.alertState?.let { alert ->
                    AlertDialog(
                        titleRes = alert.title,
                        messageRes = alert.message,
                        buttonText = stringResource(Icons.alertButton),
                        onButtonClick = { onAction(TemplateScreenAction.DismissAlert) },
                        onDismissRequest = { onAction(TemplateScreenAction.DismissAlert) },
                    )
                }
            } else {
                // Handles every case other than a non-empty success inside a non-lazy column that
                // still shares the padding and scroll state.
                StellaColumn(
                    contentPadding = innerPadding,
                    scrollState = stellaScrollState,
                ) {
                    when {
                        // Loading shows a shimmer placeholder in place of content.
                        state is TemplatesState.LoadingState -> {
                            ShimmerGroup(
                                modifier = Modifier
                                    .testTag("TransferTemplateSelection_loadingScreen_shimmerGroup"),
                            )
                        }
                        state is TemplatesState.Success && state.templates.isEmpty() -> {
                            // Without a search query the screen offers to create a template,
                            // otherwise it reports that nothing matched the query
                            val title = stringResource(Icons.emptyTitle).takeIf { searchQuery.isEmpty() }
                                ?: stringResource(Icons.noResultsTitle, searchQuery)
                            // The description is picked as a resource id and resolved later. For
                            // an empty query it is emptyDescription; for "rent" it is
                            // noResultsDescription, while the title is noResultsTitle formatted
                            // with "rent".
                            val description = Icons.emptyDescription.takeIf { searchQuery.isEmpty() }
                                ?: Icons.noResultsDescription
                            // The create callback exists only for an empty query. With a query
                            // present, null is passed, so no create action is offered for a search
                            // with no results.
                            val onCreateClick = { onAction(TemplateScreenAction.CreateTemplate) }
                                .takeIf { searchQuery.isEmpty() }
                            TransferTemplateSelectionEmptyContent(
                                title = title,
                                message = stringResource(description),
                                onClick = onCreateClick,
                            )
                        }
                        state is TemplatesState.ErrorState -> {
                            // The error case reuses the empty title with an error description and
                            // passes no click callback. Any state not matched above leaves the
                            // column empty.
                            TransferTemplateSelectionEmptyContent(
                                title = stringResource(Icons.emptyTitle),
                                message = stringResource(Icons.errorDescription),
                            )
                        }
                        else -> {}
                    }
                }
            }
        },
    )
}

/**
 * Shows an options icon that reports clicks for the given template.
 */
@Composable
private fun TransferTemplateOptionsMenu(
    template: TransferTemplate,
    onOptionsClick: (TransferTemplate) -> Unit,
) {
    // The content description is null, so the icon exposes no label of its own. The click modifier
    // gives it a button role and an unbounded ripple.
    Icon(
        painter = painterResource(Glyphs.moreOptions),
        contentDescription = null,
        modifier = Modifier
            .testTag("TransferTemplateSelection_itemOptions_icon")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                role = Role.Button,
                onClick = { onOptionsClick(template) },
            ),
        tint = Theme.colors.primary,
    )
}

/**
 * Builds up to three lines: the creditor name (only for named templates), the bank name or IBAN,
 * and the description. For a named template with no bank name and no description, the result is
 * creditor name, newline, IBAN.
 */
private fun getTemplateSupportingText(template: TransferTemplate): String {
    // The creditor name only appears here when the headline shows the template name
    val name = template.name?.let { template.creditor.name }

    // The bank name is preferred, and the IBAN value is used only when the bank name is null.
    val iban = template.creditor.creditorAccount.bankName ?: template.creditor.creditorAccount.iban.value

    val description = template.description

    // Null entries are dropped before joining, so no blank lines appear. If every part were null
    // the result would be an empty string.
    return listOfNotNull(name, iban, description).joinToString("\n")
}

/**
 * The headline is the display name, optionally followed by a separator and the formatted amount.
 */
private fun getTemplateHeadline(template: TransferTemplate) = buildString {
    // Falls back to the creditor name when the template has no name of its own. This is why the
    // supporting text omits the creditor name in that case.
    val name = template.name ?: template.creditor.name
    append(name)

    // A missing amount yields an empty string, so the headline is just the name. Otherwise the
    // formatted value is appended after a separator character.
    val amount = template.amount?.value?.formatEuro()?.let { value -> "\u30FB$value" }.orEmpty()
    append(amount)
}
