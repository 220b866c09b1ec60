/*
 * Shows the signed-in user's grouped product list and routes taps, adapter actions and toolbar
 * clicks either to the view model or to navigation destinations. The view model drives the screen:
 * view state feeds the adapter, events become messages or errors, the refreshing flag ends the
 * swipe spinner, and selection changes re-mark adapter rows. Edit mode is read from
 * viewModel.isEditMode and applied in updateEditMode, which swaps the toolbar title and menu,
 * disables pull-to-refresh and attaches the drag helper, so reordered lists flow back through
 * onItemsUpdated. Results from other destinations (group rename, total balance configuration,
 * logout) arrive through listeners registered in onViewCreated, and two ad collectors report
 * loaded entries to the view model.
 */
package com.solvevia.banking.accounts.screens.accountselection

import adapter.GroupedAccountsAdapter
import adapter.ItemComparator
import adapter.ReorderCallback
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import browser.UrlOpener
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.databinding.AccountSelectionFragmentBinding
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.domain.model.RenameGroupDTO
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.model.AccountListAction
import com.solvevia.banking.base.model.AccountListHeaderItem
import com.solvevia.banking.base.model.AccountListItem
import com.solvevia.banking.base.model.AccountListPersonaliseButtonItem
import com.solvevia.banking.base.model.AccountListSASMessageItem
import com.solvevia.banking.base.model.AccountListSeizureItem
import com.solvevia.banking.base.model.AccountListTotalBalanceItem
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.navigation.navigateSafely
import com.solvevia.banking.base.ui.InnerScreenFragment
import com.solvevia.banking.base.ui.ViewState
import com.solvevia.banking.base.util.error.AppException
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.uilibrary.listadapter.LastItemExpandingLayoutManager
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import com.google.android.material.appbar.MaterialToolbar
import extensions.observe
import app.banking.support.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sas.SasCollectorDelegate
import sas.SasSpot
import scope.requireScope
import session.SessionManager
import snackbar.SnackbarMessage
import text.asString
import tracking.ScreenTracker
import viewsetup.ViewSetup

class AccountSelectionFragment : InnerScreenFragment(R.layout.account_selection_fragment) {

    /**
     * The teardown lambda clears the RecyclerView's adapter so the view stops holding it; the
     * adapter itself is a fragment field and survives when the view is recreated.
     */
    private val binding by viewBinding(AccountSelectionFragmentBinding::bind) { dataBinding ->
        dataBinding.accountSelectionRecyclerView.adapter = null
    }

    // The view model is bound to the user session scope
    val viewModel: AccountSelectionViewModel by viewModel {
        parametersOf(requireScope("USER_SESSION").id)
    }

    private val analyticsTracker by inject<AnalyticsTracker>()
    /**
     * Built at fragment construction with method references, so the handlers only touch binding
     * and viewModel when the adapter invokes them. Plain taps go to handleItemClick, per-item
     * actions to handleItemAction, and the list after a drag reorder to onItemsUpdated.
     */
    private val adapter = GroupedAccountsAdapter<ListItemModel, ListItemAction>(
        itemComparator = ItemComparator(),
        clickListener = ::handleItemClick,
        actionListener = ::handleItemAction,
        itemReorderListener = ::onItemsUpdated,
    )

    /**
     * Wraps the same adapter for drag reordering. It is attached to the RecyclerView only while
     * edit mode is on (see updateEditMode), so items cannot be dragged otherwise.
     */
    private val itemTouchHelper = ItemTouchHelper(ReorderCallback(adapter))

    private val urlOpener by inject<UrlOpener>()
    private val sessionManager by inject<SessionManager>()

    /**
     * Both listeners are keyed to this fragment's destination id and are registered from
     * onViewCreated.
     */
    private fun registerFragmentListeners() {
        registerAccountSelectionListener()
        registerTotalBalanceListener()
    }

    private fun registerAccountSelectionListener() {
        // The id coming back is the groupIndex that openRenameGroup sent out, so the view model
        // receives the same index paired with the new title.
        setResultListener<RenameGroupDTO>(R.id.accountSelectionFragment, "account_selection") {
            viewModel.renameGroup(id = it.id, groupName = it.title)
        }
    }

    private fun registerTotalBalanceListener() {
        // A Configuration returned under this key is handed to the view model's updateTotalBalance
        // unchanged.
        setResultListener<Configuration>(R.id.accountSelectionFragment, "update_total_balance") {
            viewModel.updateTotalBalance(it)
        }
    }

    /**
     * Four streams: list content, one-off events, the refresh flag and the selected ids.
     */
    private fun observeViewModel() {
        observe(viewModel.viewState, ::handleViewState)
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.refreshing, ::handleRefreshing)
        observe(viewModel.selectedItems, ::handleSelectedItems)
    }

    /**
     * On Success, edit mode is reapplied before the items are submitted, so toolbar and drag state
     * match the list being shown. Any state other than Success or Error is ignored here.
     */
    private fun handleViewState(state: ViewState<List<ListItemModel>>) {
        when (state) {
            is ViewState.Success -> {
                updateEditMode()
                submitProducts(state.data)
            }
            is ViewState.Error -> handleError(state.error, exception = true)
        }
    }

    /**
     * Every event is passed to analytics before it is shown, whatever its type.
     */
    private fun handleEvent(event: AccountSelectionEvent) {
        analyticsTracker.onEvent(event)
        when (event) {
            is AccountSelectionEvent.Success -> {
                showSuccessMessage(getString(event.messageRes), true)
            }
            is AccountSelectionEvent.Failure -> {
                val errorMessage = getString(event.messageRes)
                // Failure only carries a string resource, so it is wrapped in an AppException to
                // take the same error path as Error.
                handleError(AppException(errorMessage), exception = true)
            }
            is AccountSelectionEvent.Error -> {
                handleError(event.error, exception = true)
            }
        }
    }

    private fun handleRefreshing(isRefreshing: Boolean?) {
        // Only an explicit false stops the spinner; null or true leaves it as it is, since the
        // swipe gesture itself starts it.
        if (isRefreshing == false) {
            binding.accountSelectionSwipeRefresh.isRefreshing = false
        }
    }

    private fun handleSelectedItems(selectedItems: Set<Id>) {
        // Selection is redrawn only outside edit mode and only once a list has loaded. The Success
        // check is repeated inside because viewState.value is read again and cannot be smart-cast.
        if (!viewModel.isEditMode && viewModel.viewState.value is ViewState.Success) {
            with(viewModel.viewState.value) {
                if (this is ViewState.Success) {
                    adapter.updateSelection(data, selectedItems)
                }
            }
        }
    }

    private fun handleItemAction(item: ListItemModel, action: ListItemAction) {
        // Dispatches on item type first, then on the action; any combination not listed here is
        // ignored.
        when {
            item is CommunicationBannerGroupItem -> {
                when {
                    action is AccountListAction.BannerOpen -> {
                        handleBannerClick(action.item)
                    }
                    action is AccountListAction.BannerDismiss -> {
                        viewModel.dismissBanner(action.item)
                    }
                }
            }
            item is AccountListItem -> {
                when {
                    // Transfers always open in GIRO_ACCOUNT_PAY_OUT mode for the tapped item's id.
                    action == AccountListAction.Transfer -> {
                        openTransfer(item.id)
                    }
                    action == AccountListAction.More -> {
                        with(item) {
                            // A missing productType becomes UNKNOWN because the overview needs a
                            // non-null value, and the seizure account is passed only when
                            // showSeizureProtectionMessageBox is true.
                            openProductOverview(
                                productId = id,
                                productName = name.asString(resources),
                                productCardType = type,
                                productType = productType ?: ProductType.UNKNOWN,
                                isEditOptionVisible = allowSolleRen,
                                seizureAccount = seizureProtectionAccount.takeIf { showSeizureProtectionMessageBox },
                            )
                        }
                    }
                    action == AccountListAction.NewGroup -> {
                        viewModel.createGroup(item)
                    }
                    // A long click only shows an information message; it does not change the list.
                    action == AccountListAction.LongClick -> {
                        showMessage(
                            message = getString(R.string.account_selection_long_click_info),
                            messageType = SnackbarMessage.Type.INFORMATION,
                        )
                    }
                }
            }
            item is AccountListHeaderItem -> {
                when {
                    action == AccountListAction.Rename -> {
                        // The group's Int groupIndex, not its id, goes to the rename screen and
                        // returns through the account_selection result listener.
                        openRenameGroup(id = item.groupIndex, title = item.title.asString(resources))
                    }
                    action == AccountListAction.ExpandGroup -> {
                        // Expanding and collapsing apply only to collapsible overview headers
                        // outside edit mode, so groups keep their shape while being reordered.
                        if (item.isCollapsibleOverview && !item.isEditMode) {
                            viewModel.expandGroup(item.id)
                        }
                    }
                    action == AccountListAction.CollapseGroup -> {
                        if (item.isCollapsibleOverview && !item.isEditMode) {
                            viewModel.collapseGroup(item.id)
                        }
                    }
                }
            }
            item is AccountListPersonaliseButtonItem -> {
                when {
                    action == AccountListAction.Personalise -> {
                        // The currently loaded list is resubmitted to the adapter before
                        // personalisation starts; if no Success state is held, nothing is
                        // submitted, but personalisation is still started.
                        with(viewModel.viewState.value) {
                            if (this is ViewState.Success) {
                                submitProducts(data)
                            }
                        }

                        viewModel.startPersonalisation()
                    }
                }
            }
        }
    }

    private fun handleItemClick(item: ListItemModel) {
        // Broker cards go to the broker screen whatever their productType. Other items with
        // productType AVALE_ACCOUNT open account details, and the rest go to openProductScreen,
        // which throws for card types other than GIRO, LOAN and VISA. For example, a GIRO card
        // with productType AVALE_ACCOUNT opens account details, not product details.
        when (item) {
            is AccountListTotalBalanceItem -> {
                openTotalBalance()
            }
            is AccountListItem -> {
                when (item.type) {
                    ProductCardType.BROKER -> {
                        openBrokerAccount(item)
                    }
                    else -> {
                        when (item.productType) {
                            ProductType.AVALE_ACCOUNT -> {
                                openAccountDetails(item.id, item.seizureProtectionAccount)
                            }
                            else -> {
                                openProductScreen(item)
                            }
                        }
                    }
                }
            }
            is AccountListSASMessageItem -> handleSasMessageClick(item)
            is AccountListSeizureItem -> openSeizures(item.seizuresInformation)
            else -> Unit
        }
    }

    /**
     * Called by the adapter after a drag, with the full list in its new order.
     */
    private fun onItemsUpdated(items: List<ListItemModel>) {
        viewModel.updateItemOrder(items)
    }

    private fun clearSelection() {
        viewModel.exitEditMode()
    }

    override fun setupObservers() = observeViewModel()

    override fun handleBackPressed(): Boolean {
        // In edit mode, back leaves edit mode and consumes the press; otherwise false lets the
        // base class handle it.
        return if (viewModel.isEditMode) {
            clearSelection()
            true
        } else {
            false
        }
    }

    /**
     * The navigation icon asks the view model to exit edit mode even when edit mode is not active.
     */
    override fun onToolbarNavigationClicked() = clearSelection()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The RecyclerView gets its adapter and layout manager before super.onViewCreated runs.
        // updateEditMode then applies the view model's current mode to the toolbar and drag
        // helper.
        setupRecyclerView()
        super.onViewCreated(view, savedInstanceState)
        updateEditMode()

        registerFragmentListeners()

        // A logout result delivered to this destination ends the session through signOut.
        setLogoutListener(R.id.accountSelectionFragment, ::signOut)

        initSasAds()

        ViewSetup.setUp(view)
    }

    // region: Event listeners

    private fun handleBannerClick(item: CommunicationBannerListItem) {
        // The click is tracked for every banner before dispatch, whether or not it came from SAS.
        analyticsTracker.track(AnalyticsEvents.communicationBannerClicked())
        when {
            // For SAS banners, the comm-banner collector's delegate is called with that collector
            // and the comm-banner spot id before the banner's action runs.
            item.isSasItem -> {
                binding.commBannerSasCollector.getDelegate().h(
                    binding.commBannerSasCollector,
                    SasSpot.SPOT_COMM_BANNER_OVERVIEW.spotId,
                )
            }
        }
        // A MODAL without a modal or a URL without a urlLink does nothing. Any other message type
        // throws IllegalStateException through error().
        when (val type = item.messageType) {
            MessageActionType.MODAL -> {
                item.modal?.let { modal ->
                    navigateTo(AccountSelectionFragmentDirections.actionToModal(modal))
                }
            }
            MessageActionType.URL -> {
                item.urlLink?.let { urlLink ->
                    if (urlLink.isSSO == true) {
                        openWebSso(urlLink.link, WebSsoMethod.WebBanking)
                    } else {
                        urlLink.link?.let { link -> urlOpener.open(requireContext(), Uri.parse(link)) }
                    }
                }
            }
            else -> error("Message type ${type.name} not supported here")
        }
    }

    private fun handleSasMessageClick(item: AccountListSASMessageItem) {
        // The overview collector's delegate is called with the SPOT_OVERVIEW id first, then the
        // message's URL is opened.
        binding.overviewSasCollector.getDelegate().h(
            binding.overviewSasCollector,
            SasSpot.SPOT_OVERVIEW.spotId,
        )
        with(item.sasMessage) {
            openSasMessageUrl(
                messageUrl = url,
                isGaiaLink = isGaiaLink,
            )
        }
    }

    /**
     * Each collector is configured only while it is not attached to a window. Its delegate
     * forwards every loaded entry id, together with that collector's spot id, to the view model.
     */
    private fun initSasAds() {
        with(binding.commBannerSasCollector) {
            if (!isAttachedToWindow) {
                val spotId = SasSpot.SPOT_COMM_BANNER_OVERVIEW.spotId
                setDelegate(
                    SasCollectorDelegate { entryId ->
                        viewModel.onSasEntryLoaded(entryId = entryId, spotId = spotId)
                    },
                )
                s(spotId, null)
                // The screen-tracking call sits inside the comm-banner guard, so it runs only when
                // that collector is not yet attached.
                ScreenTracker.getInstance().trackScreen("Finanzstatus")
            }
        }

        with(binding.overviewSasCollector) {
            if (!isAttachedToWindow) {
                val spotId = SasSpot.SPOT_OVERVIEW.spotId
                setDelegate(
                    SasCollectorDelegate { entryId ->
                        viewModel.onSasEntryLoaded(entryId = entryId, spotId = spotId)
                    },
                )
                s(spotId, null)
            }
        }
    }

    private fun signOut() {
        // Logout gets the host activity; requireActivity throws if the fragment is detached.
        sessionManager.logout(requireActivity())
    }

    // endregion

    // region: Update view data

    override fun getToolbar(): MaterialToolbar = binding.accountSelectionToolbar

    private fun updateEditMode() {

        val shouldEnterEditMode = viewModel.isEditMode

        with(getToolbar()) {
            // The menu is cleared on every call, so repeated calls in edit mode never inflate the
            // edit menu twice, and leaving edit mode removes it.
            menu.clear()
            if (shouldEnterEditMode) {
                // Pull-to-refresh is turned off while editing, so a refresh cannot replace the
                // list during a reorder.
                binding.accountSelectionSwipeRefresh.isEnabled = false
                itemTouchHelper.attachToRecyclerView(binding.accountSelectionRecyclerView)
                title = getString(R.string.account_selection_edit_title)
                inflateMenu(R.menu.account_selection_edit_menu)
                setOnMenuItemClickListener(::onToolbarMenuItemClicked)
            } else {
                binding.accountSelectionSwipeRefresh.isEnabled = true
                itemTouchHelper.attachToRecyclerView(null)
                title = getString(R.string.account_selection_title)
            }
        }

        // The base class is told about the new mode, and the options menu is invalidated so it is
        // rebuilt for it.
        onEditModeChanged(shouldEnterEditMode)
        requireActivity().invalidateOptionsMenu()
    }

    private fun onToolbarMenuItemClicked(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Save passes resources to the view model and tracks the save right after making the
            // request, whatever its outcome; other ids return false and are not handled.
            R.id.saveMenuItem -> {
                viewModel.saveChanges(resources)
                analyticsTracker.track(AnalyticsEvents.editModeSaved())
                true
            }
            else -> false
        }
    }

    private fun openSasMessageUrl(messageUrl: String?, isGaiaLink: Boolean) {
        // A null URL is ignored. Links with isGaiaLink go to the in-app SSO web view, and all
        // others go to urlOpener.
        messageUrl?.let {
            if (isGaiaLink) {
                openWebSso(messageUrl, WebSsoMethod.WebBanking)
            } else {
                urlOpener.open(requireContext(), Uri.parse(messageUrl))
            }
        }
    }

    private fun setupRecyclerView() {
        binding.accountSelectionRecyclerView.apply {
            // The qualified this picks the fragment's adapter field rather than the RecyclerView's
            // own adapter property in scope.
            adapter = this@AccountSelectionFragment.adapter

            val context = context

            // The layout manager is given the last-item layout id and the RecyclerView's own
            // context.
            layoutManager = LastItemExpandingLayoutManager(context, listOf(R.layout.account_selection_last_item))
            // Starts with the drag helper detached; updateEditMode attaches it if edit mode is on.
            itemTouchHelper.attachToRecyclerView(null)
        }

        // A swipe asks the view model to reload; the spinner is cleared later through
        // handleRefreshing.
        binding.accountSelectionSwipeRefresh.setOnRefreshListener {
            refreshAccounts()
        }
    }

    private fun refreshAccounts() {
        viewModel.refresh()
    }

    private fun submitProducts(products: List<ListItemModel>) {
        // Both Success states and the personalise action submit full lists through here.
        adapter.submitItems(products, false)
    }

    // endregion

    // region: Navigation

    private fun openAccountDetails(accountId: Id, seizureAccount: SeizureProtectionAccount?) {
        // Uses navigateSafely on the NavController directly, and passes the seizure account as is,
        // not gated by showSeizureProtectionMessageBox as it is for the other product
        // destinations.
        findNavController().navigateSafely(
            AccountSelectionFragmentDirections.actionToAccountDetails(
                accountDetailsDTO = AccountDetailsDTO(
                    accountId = accountId,
                    seizureProtectionAccount = seizureAccount,
                ),
            ),
        )
    }

    private fun openProductScreen(item: AccountListItem) {
        when (item.type) {
            // GIRO and LOAN share the product details destination, and loanId is null when the
            // item has no loanData.
            ProductCardType.GIRO, ProductCardType.LOAN -> {
                navigateTo(
                    AccountSelectionFragmentDirections.actionToProductDetails(
                        productId = item.id,
                        productName = item.name.asString(resources),
                        productCardType = item.type,
                        seizureAccount = item.seizureProtectionAccount.takeIf { item.showSeizureProtectionMessageBox },
                        isEditOptionVisible = item.allowSolleRen,
                        loanId = item.loanData?.id,
                    ),
                )
            }
            ProductCardType.VISA -> {
                navigateTo(
                    AccountSelectionFragmentDirections.actionToVisaDetails(
                        cardId = item.id,
                        cardName = item.name.asString(resources),
                        cardType = item.type,
                        seizureAccount = item.seizureProtectionAccount.takeIf { item.showSeizureProtectionMessageBox },
                    ),
                )
            }
            else -> error("Product type ${item.type} not supported here")
        }
        // Runs only when navigation was requested, because unsupported types throw before reaching
        // this line.
        analyticsTracker.trackProductOpened()
    }

    private fun openProductOverview(
        productId: Id,
        productName: String,
        productCardType: ProductCardType,
        productType: ProductType,
        isEditOptionVisible: Boolean,
        seizureAccount: SeizureProtectionAccount?,
    ) {
        // Opened from this screen, the overview is never in receive-money mode.
        navigateTo(
            AccountSelectionFragmentDirections.actionToProductOverview(
                productId = productId,
                productName = productName,
                productCardType = productCardType,
                productType = productType,
                isEditOptionVisible = isEditOptionVisible,
                isReceiveMoneyMode = false,
                seizureAccount = seizureAccount,
            ),
        )
    }

    private fun openSeizures(seizuresInformation: SeizuresInformation) {
        navigateTo(
            AccountSelectionFragmentDirections.actionToSeizures(
                seizuresInformation = seizuresInformation,
            ),
        )
    }

    private fun openTransfer(productId: Id) {
        navigateTo(
            AccountSelectionFragmentDirections.actionToTransfer(
                productId = productId,
                action = TransferAction.GIRO_ACCOUNT_PAY_OUT,
            ),
        )
    }

    private fun openBrokerAccount(item: AccountListItem) {
        analyticsTracker.track(AnalyticsEvents.brokerAccountClicked())
        navigateTo(
            AccountSelectionFragmentDirections.actionToBroker(accountId = item.id),
        )
    }

    private fun openRenameGroup(id: Int, title: String) {
        // The id is the group's Int index, which the rename result sends back under
        // account_selection.
        navigateTo(
            AccountSelectionFragmentDirections.actionToRenameGroup(
                renameGroupDTO = RenameGroupDTO(
                    id = id,
                    title = title,
                ),
            ),
        )
    }

    private fun openTotalBalance() {
        navigateTo(
            AccountSelectionFragmentDirections.actionToTotalBalance(),
        )
    }

    /**
     * Every SSO link opens in the in-app web view with the given SSO method.
     */
    private fun openWebSso(url: String, method: WebSsoMethod) {
        navigateTo(
            AccountSelectionFragmentDirections.actionToWebView(
                url = url,
                webSsoMethod = method,
            ),
        )
    }

    companion object

    // endregion
}
