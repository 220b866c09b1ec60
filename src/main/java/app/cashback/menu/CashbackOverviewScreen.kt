/*
 * Renders the cashback overview screen: a help menu sheet, an optional offer detail sheet and a
 * scaffold with a top bar and a lazy list of overview items. The screen keeps no state of its own.
 * Every tap becomes a CashbackOverviewAction or CashbackMenuAction passed up through the
 * callbacks, and the caller returns new state. The offer sheet needs both a selected offer in
 * state and the caller-owned showBottomSheet flag. Clearing the selection is always done by
 * sending SetOfferBottomSheetData(null).
 */
package app.cashback.menu

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.cashback.CashbackHelpItem
import app.cashback.CashbackHelpItems
import app.cashback.CashbackOverviewLoadingErrorItem
import app.cashback2.CashbackMenuAction
import app.cashback2.CashbackOfferBottomSheet
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewUiState
import resources.product.CodeConstants
import resources.product.ProductIconResources
import stella.StellaScaffold
import stella.content.StellaLazyColumn
import ui2.StellaCompatibilityTheme

/**
 * This screen only ever passes true to onShowBottomSheetChange and visitLinkLoadingChanged, so
 * setting either flag back to false is left to the caller.
 */
@Composable
internal fun CashbackOverviewScreen(
    state: CashbackOverviewUiState,
    onAction: (CashbackOverviewAction) -> Unit,
    onMenuAction: (CashbackMenuAction) -> Unit,
    onMenuItemClick: () -> Unit,
    showBottomSheet: Boolean,
    onShowBottomSheetChange: (Boolean) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    activationRequired: Boolean,
    visitLinkLoadingChanged: (Boolean) -> Unit,
) {
    // Only the two sheets are wrapped in the compatibility theme; the scaffold below is composed
    // outside it.
    StellaCompatibilityTheme {
        CashbackMenuBottomSheet(
            cashbackMenuItems = CashbackHelpItems,
            onDissmiss = { onAction(CashbackOverviewAction.MenuDismissed) },
            onMenuItem = { action ->
                when (action) {
                    // The FAQ and documentation entries open as links, while the privacy policy
                    // and terms entries open as PDF previews.
                    CashbackHelpItem.CashbackFaq -> onMenuAction(CashbackMenuAction.OpenLink(CodeConstants.faqLink))
                    CashbackHelpItem.Documentation -> onMenuAction(CashbackMenuAction.OpenLink(CodeConstants.documentationLink))
                    CashbackHelpItem.PrivacyPolicy -> onMenuAction(CashbackMenuAction.PreviewPdf(CodeConstants.privacyPolicyLink))
                    CashbackHelpItem.TermsOfUse -> onMenuAction(CashbackMenuAction.PreviewPdf(CodeConstants.termsOfUseLink))
                    CashbackHelpItem.Unregister -> {
                        // Any selected offer is cleared before unregistering, so the offer sheet
                        // leaves composition instead of staying over the unregister flow.
                        onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                        onMenuAction(CashbackMenuAction.Unregister)
                    }
                }
            },
            visible = state.menuItemsVisible,
        )

        // Copying to a local value lets the null check smart-cast it, and the sheet lambdas all
        // use this same offer.
        val currentOffer = state.currentBottomSheetOffer

        // With no selected offer the sheet is not composed at all, whatever showBottomSheet says.
        if (currentOffer != null) {
            // Dismiss and back only clear the selected offer and leave showBottomSheet as it is.
            CashbackOfferBottomSheet(
                visible = showBottomSheet,
                currentOffer = currentOffer.offer,
                onDismiss = {
                    onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                },
                onBackAction = {
                    onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                },
                onEshopClick = {
                    visitLinkLoadingChanged(true)
                    onAction(CashbackOverviewAction.VisitLink(currentOffer.offer.id))
                },
                onNotActivatedClick = {
                    onAction(
                        CashbackOverviewAction.ActivateOffer(
                            currentOffer.offer,
                            CashbackClickSource.Detail
                        )
                    )
                },
                onActivatedClick = { onAction(CashbackOverviewAction.NavigateToHowItWorks) })
        }
    }

    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = CashbackOverviewSingletons.content,
                navigationIcon = {
                    StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                },
                actions = {
                    StellaTopBarButton(
                        image = ProductIconResources.menuIcon,
                        onClick = onMenuItemClick
                    )
                }
            )
        }, content = { innerPadding, stellaScrollState ->
            val listModifier = Modifier.testTag(
                tag = "cashback_overview_screen_list"
            )
            StellaLazyColumn(
                modifier = listModifier,
                contentPadding = innerPadding,
                scrollState = stellaScrollState,
            ) {
                // isErrorState scans the whole list for each row, so a single loading-error item
                // marks every row as being in the error state.
                items(
                    items = state.items,
                ) { item ->
                    CashbackOverviewItemProvider.Provider(
                        item = item,
                        onAction = {
                            // Selecting an offer also opens its bottom sheet
                            if (it is CashbackOverviewAction.SetOfferBottomSheetData) {
                                // A null offerId only clears the selection and does not touch the
                                // flag. With a non-null id, for example 7, the flag is set to true
                                // first and the action is then forwarded, so the sheet can show
                                // once state holds offer 7.
                                if (it.offerId != null) {
                                    onShowBottomSheetChange(true)
                                }
                            }
                            onAction(it)
                        },
                        isErrorState = CashbackOverviewLoadingErrorItem in state.items,
                        limitInteractions = state.loadingItems,
                        showOnlyActive = state.showOnlyActive,
                    )
                }
            }
        }
    )
}
