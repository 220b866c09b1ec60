/*
 * Shows one product's transaction list in a Compose scaffold and turns user input into navigation,
 * tracking and view-model calls. The view model is built from the navigation arguments and a
 * session scope id, and the top bar is drawn from its state flows. The list body comes from a
 * content object that is given this fragment. Filter chips open a date sheet or a
 * traffic-direction sheet, whose results come back through navigation result listeners and go to
 * the view model, which holds the filter state the top bar reads. The export and
 * transaction-detail screens get bundles built from that current view-model state.
 */
package com.solvevia.banking.accounts.screens.product

import adapter.ListItem
import app.banking.support.UtcDateConverter
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.screen.FilterItem
import app.screen.composeIntoFragment
import app.text3.Text
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import app.transfers.support.ReviewPrompter
import banking.card.details.CardDetails
import app.feature.toggle.FeatureFlags
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accounts.product.transactions.AccountTransactionsFragmentArgs
import accounts.product.transactions.ProductTransactionViewModel
import accounts.product.transactions.ProductTransactionsTopAppBar
import com.solvevia.banking.accounts.screens.product.TransactionsScreenContent
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.screens.product.model.DateFilterResultDTO
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionViewEffect
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem.DateFilter
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem.CyroVia
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.ACCOUNT_BALANCE
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.ACCOUNT_MORE
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.DETAILS
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.MY_BAUFI
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.MY_BAUFI_CLOSE
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.TRANSACTIONS_EXPORT
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.TRANSACTION_PAY_OUT
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.TRANSACTION_SAVINGS_PAY_IN
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction.TRANSACTION_SAVINGS_PAY_OUT
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem.ALL
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.ProductType.UNKNOWN
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isRepaymentCalculatorEligible
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.transfers.model.TransferAction.GIRO_ACCOUNT_PAY_OUT
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_IN
import com.solvevia.banking.transfers.model.TransferAction.SAVINGS_ACCOUNT_PAY_OUT
import resources.NavigationIds
import resources.ResourceIds
import stella.StellaScaffold
import stella.StellaScrollState
import app.di4.getOrCreateScope
import app.navigation2.NavigationHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AccountTransactionsFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments for this screen. Product id, name, card type, loan id and
     * seizure-protection data are read from here throughout, and loanId may be null.
     */
    private val args by navArgs<AccountTransactionsFragmentArgs>()

    private val navigator2: NavigationHelper by inject()
    private val dialogPresenter: ReviewPrompter by inject()
    private val analytics: CardDetails by inject()
    val featureFlags: FeatureFlags by inject()
    /**
     * Created lazily on first access. Koin passes these four parameters in this order: the id of
     * the "USER_SESSION" scope, the product id, the product name and the loan id.
     */
    val viewModel: ProductTransactionViewModel by viewModel {
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            args.productId,
            args.productName,
            args.loanId
        )
    }
    private val tracker: AccountsTracker by inject()
    /**
     * Built when the fragment is constructed and given a reference to it. It renders the list body
     * inside the scaffold's content slot.
     */
    private val screenContent = TransactionsScreenContent(this)

    override fun initViews() {
        // Only loan-backed products, marked by a non-null loanId argument, record the loan
        // transaction-list key here. Other products track nothing at this point.
        if (args.loanId != null) {
            tracker.trackKey(AccountsTrackingKey.accountsLoanAccountTrxListClicked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        // The top bar collects five view-model flows with collectAsStateWithLifecycle, so it
        // recomposes on each emission. The loading flow is what drives isSearchActive.
        StellaScaffold(
            topBar = { scrollState: StellaScrollState ->
                val productName by viewModel.pageProductName.collectAsStateWithLifecycle()
                val searchText by viewModel.searchText.collectAsStateWithLifecycle()
                val searchLoading by viewModel.loading.collectAsStateWithLifecycle()
                val bannerState by viewModel.bannerState.collectAsStateWithLifecycle()
                val dateFilterState by viewModel.transactionFilters.collectAsStateWithLifecycle()
                // The search mode shows the filters; closing it clears them with the search.
                ProductTransactionsTopAppBar(
                    stellaScrollState = scrollState,
                    title = productName,
                    searchQuery = searchText,
                    isSearchActive = searchLoading,
                    actionHeaderItem = bannerState,
                    filterItems = dateFilterState,
                    onFilterItemClick = ::applyFilterItem,
                    onFiltersClear = { viewModel.clearFilterSelection() },
                    onSearchMenuItemClick = {
                        viewModel.refreshFilters()
                        tracker.trackKey(AccountsTrackingKey.accountTransactionListSearch)
                    },
                    onSearchQuery = { viewModel.search(it) },
                    onSearchQueryClear = { viewModel.cancelSearch() },
                    onSearchClose = { viewModel.clearSearch() },
                    onPdfPreviewClick = ::openTransactionsExport,
                    onNavigateBack = ::navigateBack,
                )
            },
            content = { innerPadding, stellaScrollState -> screenContent(innerPadding, stellaScrollState) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the TRANSACTION_LIST destination is reported as resumed, the review prompter
        // is asked whether to request an app review; maybeRequestReview decides whether anything
        // is shown.
        observeDestinationResume(NavigationIds.TRANSACTION_LIST) {
            dialogPresenter.maybeRequestReview(requireActivity())
        }
    }

    /**
     * Sends the product id, together with the seizure-protection account argument (which may be
     * null), to the account-details destination.
     */
    private fun openAccountDetails() {
        navigateWithDirection(
            ProductDirections.toAccountDetails(
                accountDetailsDTO = AccountDetailsDTO(
                    accountId = args.productId,
                    seizureProtectionAccount = args.seizureProtectionAccount
                )
            )
        )
    }

    /**
     * Every value is passed through unchanged. onItemActionClick fills them in from the navigation
     * arguments and from the view model's loaded product.
     */
    private fun openAccountMore(
        productId: Id,
        productName: String,
        type: ProductCardType,
        productType: ProductType,
        allowSolleRen: Boolean,
        seizureProtectionAccount: SeizureProtectionAccount?,
        isRepaymentCalculatorAvailable: Boolean
    ) {
        navigateWithDirection(
            ProductDirections.toAccountMore(
                productId = productId,
                productName = productName,
                type = type,
                productType = productType,
                allowSolleRen = allowSolleRen,
                isRepaymentCalculatorAvailable = isRepaymentCalculatorAvailable,
                seizureProtectionAccount = seizureProtectionAccount,
            )
        )
    }

    private fun openLoanDetails(loanDetails: LoanDetails) {
        navigateWithDirection(ProductDirections.toLoanDetails(loanDetails))
    }

    private fun openMyBaufi() {
        // The link resource is formatted with the first name from CardDetails and then opened in a
        // web view using the web-banking SSO method.
        val url = getString(ResourceIds.my_baufi_link, analytics.firstName)
        navigateWithDirection(ProductDirections.toWebView(url, WebSsoMethod.WebBanking))
    }

    private fun applyFilterItem(filterItem: FilterItem) {
        // Dispatches on the chip's type. Any FilterItem that is neither a date nor a traffic
        // filter does nothing.
        when (filterItem) {
            is DateFilter -> applyDateFilter(filterItem.startDate, filterItem.endDate)
            is CyroVia -> applyCyroVia(filterItem.transactionTrafficItem)
        }
    }

    private fun applyDateFilter(startDate: Long?, endDate: Long?) {
        // -1 stands for an unset date
        val direction = ProductDirections.toDateFilter(startDate ?: -1, endDate ?: -1)
        navigateWithDirection(direction)
        tracker.trackKey(AccountsTrackingKey.accountTransactionListDatefilter)
    }

    private fun applyCyroVia(transactionTrafficItem: TransactionTrafficItem?) {
        // A null traffic item opens the sheet preselected on ALL. The tracking key is recorded
        // after navigation is requested.
        navigateWithDirection(ProductDirections.toCyroVia(transactionTrafficItem ?: ALL))
        tracker.trackKey(AccountsTrackingKey.accountsIncomingOutgoingFilterClicked)
    }

    override fun onPostViewsReady() {
        // Each non-null view effect maps to one action: an error goes to showError, and each of
        // the three navigation effects opens its own screen.
        observeNonNull(viewModel.viewEffects) { event ->
            when (event) {
                is ProductTransactionViewEffect.Error -> showError(event.cause)
                is ProductTransactionViewEffect.NavigateToMyBaufi -> openMyBaufi()
                is ProductTransactionViewEffect.NavigateToAccountDetails -> openAccountDetails()
                is ProductTransactionViewEffect.NavigateToLoanDetails -> openLoanDetails(event.loanDetails)
            }
        }
        // Result listeners are registered here on every views-ready pass; the keys
        // "DateFilterResult" and "CyroViaResult" must match the keys the filter sheets
        // publish under.
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // Both listeners are tied to the TRANSACTION_LIST destination, so only results published
        // for it are delivered here.
        observeNavigationResult<DateFilterResultDTO>(
            NavigationIds.TRANSACTION_LIST,
            "DateFilterResult"
        ) {
            // The date result goes unchanged to the view model, which updates the filter list
            // shown in the top bar.
            viewModel.applyDateFilter(it)
        }

        observeNavigationResult<TransactionTrafficItem>(
            NavigationIds.TRANSACTION_LIST,
            "CyroViaResult"
        ) { trafficItem ->
            val filterItem = CyroVia(Text.Res(trafficItem.titleRes), true, trafficItem)
            // Choosing ALL clears the traffic filter by passing null, so no chip is shown for it.
            viewModel.applyCyroVia(if (trafficItem == ALL) null else filterItem)
        }
    }

    /**
     * Handles actions from list rows and headers. After the branch runs, every action is tracked
     * with the product type, including those that fall into else.
     */
    fun onItemActionClick(action: TransactionListAction) {
        when (action) {
            ACCOUNT_BALANCE ->
                navigateWithDirection(ProductDirections.toAccountBalanceDetails(args.productId))

            // These three actions are handed to the view model instead of navigating directly from
            // here.
            MY_BAUFI -> viewModel.onHousingLoanPortalClicked()

            DETAILS -> viewModel.navigateToLoanDetails()

            MY_BAUFI_CLOSE -> viewModel.clearUnavailableReason()

            // The three transfer actions differ only in the TransferAction sent with the product
            // id.
            TRANSACTION_PAY_OUT ->
                navigateWithDirection(ProductDirections.toTransfer(args.productId, GIRO_ACCOUNT_PAY_OUT))

            TRANSACTION_SAVINGS_PAY_IN ->
                navigateWithDirection(ProductDirections.toTransfer(args.productId, SAVINGS_ACCOUNT_PAY_IN))

            TRANSACTION_SAVINGS_PAY_OUT ->
                navigateWithDirection(ProductDirections.toTransfer(args.productId, SAVINGS_ACCOUNT_PAY_OUT))

            TRANSACTIONS_EXPORT -> openTransactionsExport()

            ACCOUNT_MORE -> {
                // viewModel.product may be null. In that case productType falls back to UNKNOWN
                // and the repayment calculator is reported as unavailable.
                val selectedProduct = viewModel.product
                val productType = selectedProduct?.productType ?: UNKNOWN
                openAccountMore(
                    productId = args.productId,
                    productName = args.productName,
                    type = args.productType,
                    productType = productType,
                    allowSolleRen = args.allowSolleRen,
                    seizureProtectionAccount = args.seizureProtectionAccount,
                    isRepaymentCalculatorAvailable = selectedProduct?.isRepaymentCalculatorEligible() ?: false
                )
            }

            else -> Unit
        }

        tracker.trackTransactionListAction(action, args.productType)
    }

    fun onItemClick(item: ListItem) {
        // Only transaction rows react. Other ListItem types are ignored and are not tracked.
        if (item is AccountTransactionListItem) {
            val selectedProduct = viewModel.product
            // The details screen receives the current product, which may be null, and the clicked
            // transaction under the keys "product" and "transaction".
            navigator2.navigate(
                NavigationIds.TRANSACTION_DETAILS,
                bundleOf(
                    "product" to selectedProduct,
                    "transaction" to item.accountTransaction
                ),
                navController = findNavController(),
                isAdded = isAdded
            )
            tracker.trackTransactionClickedForProduct(args.productType)
        }
    }

    private fun openTransactionsExport() {
        // Tracking runs first. The rest reads the filter and search state at the moment of the
        // tap, so later filter changes do not affect this export.
        tracker.trackTransactionListPdfExport()
        // Each bound is looked up and converted to a UTC local date separately. If there is no
        // date filter or no bound, that entry in the bundle is null.
        val date = viewModel.findDateFilter()
            ?.startDate
            ?.let { UtcDateConverter.toUtcLocalDate(it) }
        val endDate = viewModel.findDateFilter()
            ?.endDate
            ?.let { UtcDateConverter.toUtcLocalDate(it) }
        // Only the cyroVia value of the selected traffic item is sent. With no traffic filter it
        // is null.
        val cyroVia = viewModel.findCyroVia()?.transactionTrafficItem?.cyroVia
        // The search query is read directly from the current value of the searchText flow rather
        // than from composed state.
        val arguments = bundleOf(
            "productId" to args.productId,
            "product" to viewModel.product,
            "iban" to viewModel.accountIban,
            "searchQuery" to viewModel.searchText.value,
            "startDate" to date,
            "endDate" to endDate,
            "cyroVia" to cyroVia,
        )
        navigator2.navigate(
            NavigationIds.EXPORT_TRANSACTIONS,
            arguments,
            navController = findNavController(),
            isAdded = isAdded
        )
    }
}
