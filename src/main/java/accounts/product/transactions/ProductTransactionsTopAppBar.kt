/*
 * Renders the top bar for a product's transaction list, switching between a title mode and a
 * search mode. The switch is driven entirely by the caller's isSearchActive flag and searchQuery
 * value. Every change is reported back through callbacks, and the composable itself holds only a
 * remembered focus requester. In search mode the title becomes a focused search field, the back
 * button closes search instead of leaving, the search button is hidden, and a panel of filters and
 * an optional action header slides down.
 */
package accounts.product.transactions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import app.screen.FilterGroup
import app.screen.FilterItem
import app.uilibrary.compact.CompactActionHeaderView
import app.uilibrary.compact.CompactActionHeaderItem
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.StellaTopBarContent
import app.uilibrary.stellatopbar.StellaExtendedTopBar
import app.uilibrary.stellatopbar.topBarTitleText
import resources.ProductDetailsActionType
import resources.ResourceIds
import strings.StringResolver
import searchfield.SearchField
import stella.StellaScrollState

/**
 * When actionHeaderItem is left null, the expanded panel shows only the filter group.
 */
@Composable
fun ProductTransactionsTopAppBar(
    stellaScrollState: StellaScrollState,
    title: String,
    searchQuery: String,
    isSearchActive: Boolean,
    actionHeaderItem: CompactActionHeaderItem? = null,
    filterItems: List<FilterItem>,
    onFilterItemClick: (FilterItem) -> Unit,
    onFiltersClear: () -> Unit,
    onSearchMenuItemClick: () -> Unit,
    onSearchQuery: (String) -> Unit,
    onSearchQueryClear: () -> Unit,
    onSearchClose: () -> Unit,
    onPdfPreviewClick: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // This can be null, which is why the search action hides the keyboard through a safe call and
    // otherwise does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembering the requester keeps the same instance across recompositions, so the one attached
    // to the field is the one later asked for focus.
    val focusRequester = remember { FocusRequester() }
    StellaExtendedTopBar(
        stellaScrollState = stellaScrollState,
        title = {
            if (isSearchActive) {
                // Keyed on Unit, the effect runs once each time the search field enters
                // composition, that is, each time search turns on, and not on every keystroke.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
                SearchField(
                    modifier = Modifier
                        .testTag("SearchInput")
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    value = searchQuery,
                    onValueChange = {
                        if (it == searchQuery) {
                            // A callback carrying the current text, for example "abc" while
                            // searchQuery is "abc", is dropped, so onSearchQuery fires only for
                            // actual changes.
                            return@SearchField
                        }
                        onSearchQuery(it)
                    },
                    onClear = onSearchQueryClear,
                    placeholder = StringResolver.resolve(ResourceIds.searchPlaceholder),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Search,
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            // dismiss keyboard
                            keyboardController?.hide()
                        }
                    )
                )
            } else {
                topBarTitleText(
                    title = title
                )
            }
        },
        navigationIcon = {
            StellaTopBarBackButton {
                // While search is active, back only leaves search mode and the screen stays, so a
                // second press is needed to navigate away.
                if (isSearchActive) {
                    onSearchClose()
                } else {
                    onNavigateBack()
                }
            }
        },
        actions = {
            if (isSearchActive.not()) {
                // The search button is shown only in title mode, because in search mode the field
                // already occupies the title slot.
                StellaTopBarButton(
                    image = ProductDetailsActionType.searchIcon,
                    onClick = onSearchMenuItemClick,
                )
            }
        },
        content = {
            AnimatedVisibility(
                visible = isSearchActive,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = fadeOut() + shrinkVertically(
                    shrinkTowards = Alignment.Top
                )
            ) {
                // The panel is visible only while search is active, and it expands and collapses
                // from the top edge with a fade.
                StellaTopBarContent {
                    FilterGroup(
                        filterItems = filterItems,
                        onFilterItemClicked = onFilterItemClick,
                        onFiltersCleared = onFiltersClear
                    )
                    // The header row is composed only when an item is supplied, and its action is
                    // wired to the PDF preview callback.
                    if (actionHeaderItem != null) {
                        CompactActionHeaderView(
                            item = actionHeaderItem,
                            action = onPdfPreviewClick
                        )
                    }
                }
            }
        }
    )
}
