/*
 * Shows the transaction list of a single credit card as a Compose screen, backed by a view model
 * that is built from the user-session scope id, product id and product name in the navigation
 * arguments. The top bar and the list send user input (search, filters, refresh, row taps and row
 * actions) either to the view model or to a navigation call, and most of these paths also make a
 * tracking call. A date range picked on a separate filter screen comes back as a navigation result
 * and is passed to the view model. View effects from the view model show errors or throw for
 * effect types this screen does not handle. The PDF export reads the current search text and
 * filters from the view model and passes them to the export destination in a bundle.
 */
package com.solvevia.banking.accounts.screens.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.accounts.screens.product.model.DateFilterResultDTO
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionViewEffect
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.base.data.model.CardTransactionListItem
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.transfers.model.TransferAction
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.feature.toggle.FeatureFlags
import androidx.compose.runtime.collectAsState
import adapter.ListItem
import app.navigation2.NavigationHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import app.transfers.support.ReviewPrompter
import app.di4.getOrCreateScope
import app.screen.FilterItem
import app.screen.composeIntoFragment
import stella.StellaScaffold
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import accounts.product.transactions.CardTransactionsFragmentArgs
import accounts.product.transactions.CardTransactionsViewModel
import loaninfo.view.ProductTransactionsScreenContent
import accounts.product.transactions.ProductTransactionsTopAppBar
import app.banking.support.UtcDateConverter
import app.banking.support.observeNonNull

class CardTransactionsFragment : BaseNavigationFragment() {

    private val args: CardTransactionsFragmentArgs by navArgs()
    private val featureFlags: FeatureFlags by inject()
    private val reviewPrompter: ReviewPrompter by inject()
    private val navigator2: NavigationHelper by inject()
    private val accountsTracker: AccountsTracker by inject()
    /**
     * Koin resolves this lazily on first access and passes the three parameters by position, so
     * their order must match the order the view model factory expects.
     */
    val viewModel: CardTransactionsViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id, args.productId, args.productName)
    }

    private fun observeDateFilterResult() {
        // Results are keyed by this destination id plus the "DateFilterResult" key, and each
        // delivered result replaces the date filter through applyDateFilter; registration happens
        // in onPostViewsReady.
        observeNavigationResult<DateFilterResultDTO>(R.id.creditCardTransactionsFragment, "DateFilterResult") {
            viewModel.applyDateFilter(it)
        }
    }

    /**
     * The card type is always CREDIT_CARD here, whatever args.productType holds.
     */
    private fun creditCardDetailsDestination() = ProductDirections.toCardDetails(
        CardDetailsDTO(
            cardId = args.productId,
            cardType = CardType.CREDIT_CARD,
        ),
    )

    private fun navigateToCreditCardDetails() {
        navigateTo(creditCardDetailsDestination())
    }

    /**
     * Only the date filter chip has a handler; any other FilterItem click does nothing.
     */
    private fun handleFilterItem(filterItem: FilterItem) {
        when (filterItem) {
            is TransactionFilterItem.DateFilter -> navigateWithDates(
                startDate = filterItem.startDate,
                endDate = filterItem.endDate
            )

            else -> {}
        }
    }

    /**
     * If only a start date is set, the end goes out as -1, so the filter screen gets one real
     * bound and one "unset" marker.
     */
    private fun navigateWithDates(startDate: Long?, endDate: Long?) {
        // -1 is passed when no date is selected
        navigateWithDirection(
            ProductDirections.toDateFilter(
                startDate = startDate ?: -1,
                endDate = endDate ?: -1
            )
        )
        // The click is tracked after the navigation call, even if that navigation does not take
        // place.
        accountsTracker.trackKey(AccountsTrackingKey.creditCardDateFilterClicked)
    }

    private fun onItemActionClick(action: TransactionListAction) {
        // Actions not listed in this when fall through to the empty else branch, but they still
        // reach the tracking call at the end of the method.
        when (action) {
            TransactionListAction.DETAILS -> navigateToCreditCardDetails()
            TransactionListAction.ACCOUNT_BALANCE -> navigateTo(
                ProductDirections.toAccountBalanceDetails(productId = args.productId)
            )

            // This branch and CREDIT_CARD_TRANSACTION both refresh the list and open the same
            // pay-out transfer; the only difference is the tracking key they send.
            TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_OUT -> {
                viewModel.refresh()
                trackAndNavigateToPayOut(AccountsTrackingKey.creditCardPayOutClicked)
            }

            TransactionListAction.CREDIT_CARD_TRANSACTION -> {
                viewModel.refresh()
                trackAndNavigateToPayOut(AccountsTrackingKey.creditCardPayInOut)
            }

            TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_IN -> {
                navigateTo(
                    ProductDirections.toTransfer(
                        productId = args.productId,
                        action = TransferAction.CREDIT_CARD_PAY_IN
                    )
                )
            }

            TransactionListAction.CREDIT_CARD_TRANSACTION_INFO -> {
                // This is an information-only dialog: its positive button just dismisses it and
                // triggers no other work.
                PickerDialogs.showAlertDialog(
                    context = requireContext(),
                    dialogDTO = DialogDto(
                        titleResource = R.string.dialog_transactions_credit_card_info_title,
                        messageResource = R.string.dialog_transactions_credit_card_info_message,
                        listenerPositive = { dialog ->
                            dialog.dismiss()
                        }
                    )
                )
            }

            TransactionListAction.TRANSACTIONS_EXPORT -> {
                exportTransactions()
            }

            else -> {}
        }
        // Runs for every action, including ones that were ignored above, so the tracking sees all
        // row-action taps.
        accountsTracker.trackTransactionListAction(action, args.productType)
    }

    /**
     * The product id is passed by position here, while the pay-in branch uses named arguments;
     * both reach the same toTransfer direction.
     */
    private fun trackAndNavigateToPayOut(trackingKey: AccountsTrackingKey) {
        accountsTracker.trackKey(trackingKey)
        navigateTo(ProductDirections.toTransfer(args.productId, TransferAction.CREDIT_CARD_PAY_OUT))
    }

    private fun onItemClick(item: ListItem) {
        // Non-transaction rows, such as headers, are ignored and produce no tracking event.
        if (item is CardTransactionListItem) {
            val product = viewModel.product
            // The bundle carries the view model's current product together with the tapped
            // transaction, so the detail screen gets both without loading them again.
            navigator2.navigate(
                R.id.action_creditcards_to_transaction,
                bundleOf(
                    "product" to product,
                    "transaction" to item.cardTransaction,
                ),
                navController = findNavController(),
                isAdded = isAdded,
            )
            accountsTracker.trackTransactionClickedForProduct(args.productType)
        }
    }

    private fun exportTransactions() {
        accountsTracker.trackTransactionListPdfExport()
        val productId = args.productId
        val product = viewModel.product
        val iban = viewModel.accountIban
        val searchQuery = viewModel.searchText.value
        // findDateFilter is called once for each bound, and each epoch value is converted to a UTC
        // local date only when it is present, so an open-ended range passes null for the missing
        // side.
        val start = viewModel.findDateFilter()?.startDate?.let { UtcDateConverter.toUtcLocalDate(it) }
        val end = viewModel.findDateFilter()?.endDate?.let {
            UtcDateConverter.toUtcLocalDate(it)
        }
        // Null when no traffic filter is selected; the export screen receives the null value under
        // "cyroVia".
        val cyroVia = viewModel
            .findCyroVia()
            ?.transactionTrafficItem
            ?.cyroVia
        // Every key is put into the bundle even when its value is null, so the export screen must
        // accept missing dates, search text or traffic filter.
        navigator2.navigate(
            R.id.action_creditcards_to_export,
            bundleOf(
                "productId" to productId,
                "product" to product,
                "iban" to iban,
                "searchQuery" to searchQuery,
                "startDate" to start,
                "endDate" to end,
                "cyroVia" to cyroVia,
            ),
            navController = findNavController(),
            isAdded = isAdded,
        )
    }

    override fun onPostViewsReady() {
        // Kotlin's error() throws IllegalStateException, so if any of the three non-error effects
        // is emitted on this screen, the app crashes instead of navigating.
        observeNonNull(viewModel.viewEffects) { event ->
            when (event) {
                is ProductTransactionViewEffect.Error -> showError(event.cause)
                is ProductTransactionViewEffect.NavigateToMyBaufi -> error("Not applicable for credit cards")
                is ProductTransactionViewEffect.NavigateToAccountDetails -> error("Navigation is handled fragment internally")
                is ProductTransactionViewEffect.NavigateToLoanDetails -> error("Not applicable for credit cards")
            }
        }
        // The date filter result listener is registered only after the view effect observer is set
        // up.
        observeDateFilterResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The review prompt is considered each time this destination resumes, for example after
        // returning from a transfer or the detail screen; whether it actually shows is up to
        // maybeRequestReview.
        observeDestinationResume(R.id.creditCardTransactionsFragment) {
            reviewPrompter.maybeRequestReview(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // The top bar collects several view model flows with collectAsState, so any emission from
        // them recomposes the bar with the new value.
        StellaScaffold(
            topBar = { scrollState ->
                ProductTransactionsTopAppBar(
                    stellaScrollState = scrollState,
                    title = viewModel.pageProductName.collectAsState().value,
                    searchQuery = viewModel.searchText.collectAsState().value,
                    isSearchActive = viewModel.loading.collectAsState().value,
                    actionHeaderItem = viewModel.bannerState.collectAsState().value,
                    filterItems = viewModel.transactionFilters.collectAsState().value,
                    onFilterItemClick = { handleFilterItem(it) },
                    onFiltersClear = { viewModel.clearFilterSelection() },
                    onSearchMenuItemClick = {
                        viewModel.refreshFilters()
                        accountsTracker.trackKey(AccountsTrackingKey.accountTransactionListSearch)
                    },
                    onSearchQuery = { viewModel.search(it) },
                    onSearchQueryClear = { viewModel.cancelSearch() },
                    onSearchClose = { viewModel.clearSearch() },
                    onPdfPreviewClick = { exportTransactions() },
                    onNavigateBack = { navigateBack() },
                )
            },
            content = { innerPadding, scrollState ->
                ProductTransactionsScreenContent(
                    innerPadding = innerPadding,
                    stellaScrollState = scrollState,
                    searchFieldVisibilityState = viewModel.loading,
                    productInfoViewState = viewModel.loanDetails.collectAsState().value,
                    pagingState = viewModel.pages,
                    isRefreshing = viewModel.processing,
                    onRefresh = { viewModel.refresh() },
                    primaryAction = this@CardTransactionsFragment::onItemClick,
                    secondaryAction = this@CardTransactionsFragment::onItemActionClick,
                    showPdfExportItem = { viewModel.setBannerVisible(it) },
                    featureToggleService = featureFlags,
                    reason = null,
                )
            }
        )
    }
}
