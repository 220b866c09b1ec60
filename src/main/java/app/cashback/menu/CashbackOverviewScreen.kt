package app.cashback.menu

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.cashback.CashbackHelpItem
import app.cashback.cashbackHelpItems
import app.cashback2.CashbackLinkAction2
import app.cashback2.CashbackOfferBottomSheet
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewUiState
import app.resources.CodeConstants
import app.resources.ProductIconResources
import stella.StellaScaffold
import stella.content.StellaLazyColumn
import ui2.StellaCompatibilityTheme

/**
 * Hoisted screen: the sheet visibility and the link loading state are owned by the caller and
 * changed only through the callbacks.
 */
@Composable
fun CashbackOverviewScreen(
    state: CashbackOverviewUiState,
    onAction: (CashbackOverviewAction) -> Unit,
    onMenuAction: (CashbackLinkAction2) -> Unit,
    onMenuItemClick: () -> Unit,
    showBottomSheet: Boolean,
    onShowBottomSheetChange: (Boolean) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    activationRequired: Boolean,
    visitLinkLoadingChanged: (Boolean) -> Unit,
) {
    // Only the two bottom sheets sit inside the compatibility theme. The scaffold below is
    // composed outside it.
    StellaCompatibilityTheme {
        CashbackMenuBottomSheet(
            menuItems = cashbackHelpItems(),
            onDismiss = { onAction(CashbackOverviewAction.MenuDismissed) },
            onActionSelected = { action ->
                when (action) {
                    // FAQ and documentation go through OpenLink, while privacy policy and terms of
                    // use go through OpenWebLink. Keep each item on its own action type.
                    CashbackHelpItem.FaqItem -> onMenuAction(CashbackLinkAction2.OpenLink(CodeConstants.faqLink))
                    CashbackHelpItem.DocumentationItem -> onMenuAction(CashbackLinkAction2.OpenLink(CodeConstants.documentationLink))
                    CashbackHelpItem.PrivacyPolicyItem -> onMenuAction(CashbackLinkAction2.OpenWebLink(CodeConstants.privacyPolicyLink))
                    CashbackHelpItem.TermsOfUseItem -> onMenuAction(CashbackLinkAction2.OpenWebLink(CodeConstants.termsOfUseLink))
                    CashbackHelpItem.UnregisterItem -> {
                        // Clears the offer sheet data before unregistering, so no offer sheet
                        // stays composed once that flow starts.
                        onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                        onMenuAction(CashbackLinkAction2.Unregister)
                    }
                }
            },
            menuItemsVisible = state.menuItemsVisible,
        )

        // Copied to a local so the null check smart-casts, and the sheet callbacks use this same
        // offer.
        val currentOffer = state.currentBottomSheetOffer

        // The offer sheet is composed only while there is a current offer. A showBottomSheet of
        // true with no offer shows nothing.
        if (currentOffer != null) {
            // The sheet is forced into activation when the offer is marked for activation but has
            // no activatedAt yet, or whenever the caller passes activationRequired, whatever the
            // offer's own state.
            val shouldBeForcefullyActivated = (currentOffer.isMarkedForActivation
                    && currentOffer.offer.activatedAt == null)
                    || activationRequired

            CashbackOfferBottomSheet(
                showBottomSheet = showBottomSheet,
                cashbackOffer = currentOffer.offer,
                isMarkedForActivation = shouldBeForcefullyActivated,
                onDismiss = {
                    onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                },
                onCloseClick = {
                    onAction(CashbackOverviewAction.SetOfferBottomSheetData(null))
                },
                onVisitPartnerClick = {
                    visitLinkLoadingChanged(true)
                    onAction(CashbackOverviewAction.VisitLink(currentOffer.offer.offerId))
                },
                onActivateOffer = {
                    onAction(
                        CashbackOverviewAction.ActivateOffer(
                            currentOffer.offer,
                            CashbackClickSource.Detail
                        )
                    )
                },
                onNavigateToHowItWorks = { onAction(CashbackOverviewAction.NavigateToHowItWorks) })
        }
    }

    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                content = CashbackOverviewSingletons.content,
                leadingItem = {
                    StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                },
                trailingItems = {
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
                items(
                    items = state.items,
                ) { item ->
                    CashbackOverviewItemProvider.provider(
                        item = item,
                        onAction = {
                            // Selecting an offer also opens its bottom sheet
                            if (it is CashbackOverviewAction.SetOfferBottomSheetData) {
                                // The sheet flag is set to true before the action is forwarded. A
                                // null offerId only clears the sheet data and leaves
                                // showBottomSheet unchanged here.
                                if (it.offerId != null) {
                                    onShowBottomSheetChange(true)
                                }
                            }
                            onAction(it)
                        },
                        showOnlyActive = state.showOnlyActive,
                        isLoading = state.isLoadingItems,
                    )
                }
            }
        }
    )
}
