/*
 * Builds a promo screen from a mixed item list inside a scaffold that shares one scroll state with
 * its top bar, bottom bar and column. The first button model in the list is pinned to the bottom
 * bar, and every item, that button included, is still handed to the item provider in the column.
 */
package promo.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.promo2.PromoContentButtonModel
import app.promo2.PromoContentInstrumentModel
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import bottombar.StellaBottomBar
import adapter.ListItem
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * Holds no state of its own: it only forwards clicks to the callbacks it is given.
 */
@Composable
internal fun PromoContentScreen(
    listItems: List<ListItem>,
    onInstrumentClick: (PromoContentInstrumentModel) -> Unit,
    onButtonClick: (PromoContentButtonModel) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                navigationIcon = { StellaTopBarBackButton(onClick = onToolbarNavigateBack) },
            )
        },
        bottomBar = { stellaScrollState ->
            val button = listItems
                .filterIsInstance<PromoContentButtonModel>()
                .firstOrNull()

            if (button != null) {
                // With no button model in the list, no bottom bar is composed; with several, only
                // the first is shown.
                StellaBottomBar(
                    scrollState = stellaScrollState,
                    content = {
                        PromoContentItemProvider.PromoContentButton(button) {
                            onButtonClick(button)
                        }
                    }
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                scrollState = stellaScrollState,
                contentPadding = PaddingValues(
                    vertical = Theme.dimens.contentVerticalPadding
                ),
            ) {
                listItems.forEach {
                    // Items render in list order, and only the instrument callback is passed down
                    // here.
                    PromoContentItemProvider.Provider(it, onInstrumentClick)
                }
            }
        },
    )
}
