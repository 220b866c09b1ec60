/*
 * Shows a searchable list of transfer types under a top bar, plus a creditor account bottom sheet
 * layered after the scaffold. The screen-level showSearch flag is shared by the title slot, the
 * back button and the search button. It decides whether the bar shows a title or a focused search
 * field. Typed queries go out through onSearchQueryChange, and item taps and sheet results go out
 * through onAction. Whether the sheet is open, and which account it shows as selected, come only
 * from the bottomSheetState passed in.
 */
package transfers.type.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import searchfield.SearchField
import stella.StellaScaffold
import stella.content.StellaColumn
import transfer.ui.BottomSheetAction
import transfer.ui.TransferTypeBottomSheetState
import transfer.ui.TransferTypeItem
import transfers.creditoraccount.TransferCreditorAccountScreen
import resources.Icons
import resources.Glyphs

@Composable
fun TransferTypeScreen(
    list: List<TransferTypeItem>?,
    bottomSheetState: TransferTypeBottomSheetState,
    onSearchQueryChange: (String) -> Unit,
    onAction: (BottomSheetAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // Held outside the scaffold so the three top bar slots read and flip one shared flag.
    var showSearch by remember { mutableStateOf(false) }
    StellaScaffold(
        topBar = { scrollState ->
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusRequester = remember { FocusRequester() }
            var query by remember { mutableStateOf("") }
            topBar(
                scrollState,
                {
                    if (showSearch) {
                        // Keyed on Unit, this runs once each time the search field enters
                        // composition, so focus is requested when search opens rather than on
                        // every recomposition.
                        LaunchedEffect(Unit) { focusRequester.requestFocus() }
                        SearchField(
                            modifier = Modifier
                                .testTag("SearchInput")
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            value = query,
                            placeholder = stringResource(Icons.searchPlaceholder),
                            onValueChange = {
                                if (it != query) {
                                    // Forwarding only differing text keeps repeated identical
                                    // values from triggering another search callback.
                                    query = it
                                    onSearchQueryChange(it)
                                }
                            },
                            onClear = {
                                query = ""
                                onSearchQueryChange(query)
                            },
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() })
                        )
                    } else {
                        topBarTitleRes(Icons.topBarTitle)
                    }
                },
                {
                    StellaTopBarBackButton {
                        // While searching, back leaves search mode instead of navigating. It hides
                        // the field, clears the query and reports the empty string so the caller
                        // can reset its filtering. Navigation happens only when search is not
                        // shown.
                        if (showSearch) {
                            showSearch = false
                            query = ""
                            onSearchQueryChange(query)
                        } else {
                            onToolbarNavigateBack()
                        }
                    }
                },

                {
                    // The search button disappears while the field is shown, which leaves back as
                    // the way to exit search.
                    if (!showSearch) {
                        StellaTopBarButton(
                            icon = Glyphs.search,
                            onClick = { showSearch = true }
                        )
                    }
                }
            )
        }, content = { padding, scrollState ->
            StellaColumn(
                contentPadding = padding,
                scrollState = scrollState,
            ) {
                // A null list renders no items; each item's click is passed straight to onAction.
                list?.forEach {
                    with(TransferTypeItemView) { transferTypeItemView(it, onClick = onAction) }
                }
            }
        })
    Theme {
        val product = bottomSheetState.selectedAccount
        val isOpen = bottomSheetState.isOpen
        // The sheet's visibility and selected account come only from the caller's state, so it
        // opens or closes only when that state changes.
        TransferCreditorAccountScreen(
            selectedAccount = product,
            visible = isOpen,
        ) { selectedAccount ->
            onAction(BottomSheetAction.CloseBottomSheet)
            // CloseBottomSheet is always sent first; a null selection results only in closing,
            // with no account action.
            selectedAccount?.let {
                onAction(BottomSheetAction.OnBottomSheetAccount(it))
            }
        }
    }
}
