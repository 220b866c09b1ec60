/*
 * Shows the user's accounts in a swipeable selection pager and, from a toolbar menu action, routes
 * the selected account into an order or transfer flow. Account data comes from the orders view
 * model's view state, and errors come from a view model scoped to the orders navigation graph.
 * Results posted back by later screens become success messages. The selection pager is linked to a
 * second, non-swipeable pager through a page-change callback that is given both of them. Both
 * pagers and their adapters are wired in setupViewPager before super.onViewCreated runs.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.AccountListItem
import com.solvevia.banking.base.model.AccountListLoadingItem
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.ViewState
import app.banking.support.viewBinding
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.databinding.OrdersOverviewFragmentBinding
import com.solvevia.banking.transfers.model.TransferAction
import livedata.observe
import pager.AccountPagerAdapter
import pager.AccountListItemFactory
import scrolling.ScrollFinishCallback
import listitems.ItemAdapter
import viewmodels.OrdersViewModel
import viewmodels.SharedViewModel
import navigation.OrdersNavigator
import features.Feature
import features.FeatureChecker
import tracking.Tracker
import tracking.TrackingEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that lets the user pick an account as the first step of creating an order.
 */
internal class OrdersOverviewFragment : BaseFragment(R.layout.orders_account_fragment) {

    private val tracker: Tracker by inject()
    private val navigator: OrdersNavigator by inject()

    private val featureChecker: FeatureChecker by inject()

    /**
     * The block passed to viewBinding resets the indicator and detaches the callback and both
     * adapters from the pagers. accountAdapter and the callback are fields that outlive the view,
     * so leaving them attached would keep the old views referenced.
     */
    private val binding: OrdersOverviewFragmentBinding by viewBinding(OrdersOverviewFragmentBinding::bind) {
        accountSelectionIndicator.reset()
        accountSelectionViewPager.unregisterOnPageChangeCallback(scrollFinishCallback)
        accountSelectionViewPager.adapter = null
        accountsViewPager.adapter = null
    }

    val ordersViewModel: OrdersViewModel by viewModel()

    /**
     * Scoped to orders_nav_graph, so every destination in that graph gets the same instance and
     * sees the same errors.
     */
    private val sharedViewModel: SharedViewModel by navGraphViewModels(R.id.orders_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * Built once per fragment instance, so it keeps its items when the view is recreated. It backs
     * the selection pager, and its position index is what identifies the selected account.
     */
    private val accountAdapter = ItemAdapter(
        itemFactory = AccountListItemFactory(),
        phoneDevice = true
    )

    /**
     * Both are assigned in setupViewPager. showAccounts uses viewPagerAdapter, so calling it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPagerAdapter: AccountPagerAdapter
    private lateinit var scrollFinishCallback: ScrollFinishCallback

    override fun getToolbar(): Toolbar {
        return binding.accountSelectionToolbar
    }

    override fun onViewReady() {
        observeAccounts()
        observeOrderResults()
        observeErrors()
    }

    private fun observeErrors() {
        observe(sharedViewModel.errors) { error ->
            showError(error, true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (hasMultipleAccounts()) {
            inflater.inflate(R.menu.orders_account_menu, menu)
        }
    }

    /**
     * Reuses the loaded accounts when the state is already Success with data. For any other state
     * (null, Loading, Failure) it asks the view model to load again.
     */
    override fun onToolbarSetup() {
        (ordersViewModel.accounts.value as? ViewState.Success)?.data?.let {
            showAccounts(it)
        } ?: ordersViewModel.reload()
    }

    /**
     * This path continues without tracking orderFirstPageClicked, unlike handleMenuItemClick,
     * which handles the same item inflated directly onto the toolbar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_create_order -> {
                continueToOrderCreation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the lateinit adapter and callback exist before
        // showAccounts can be reached.
        setupViewPager()
        super.onViewCreated(view, savedInstanceState)
        setNavigationIconVisible(false)
        if (hasMultipleAccounts()) {
            getToolbar().inflateMenu(R.menu.orders_account_menu)
            getToolbar().setOnMenuItemClickListener(::handleMenuItemClick)
        }
        // Each time the orders destination resumes, the navigator is asked to navigate with the
        // hosting activity.
        observeNavigationResume(R.id.orders_destination) { navigator.navigate(requireActivity()) }
    }

    private fun observeOrderResults() {
        // Each key carries a Boolean result from a later screen. The value is ignored, and only
        // its arrival triggers the matching success message.
        observeNavigationResult(R.id.orders_destination, "scheduledTransferDeleted") { _: Boolean ->
            showMessageResource(R.string.orders_scheduled_transfer_deleted)
        }
        observeNavigationResult(R.id.orders_destination, "talveTiaCreated") { _: Boolean ->
            showMessageResource(R.string.orders_savings_order_created)
        }
        observeNavigationResult(R.id.orders_destination, "talveTiaDeleted") { _: Boolean ->
            showMessageResource(R.string.orders_savings_order_deleted)
        }
    }

    private fun handleMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_create_order -> {
                tracker.track(TrackingEvent.orderFirstPageClicked)
                continueToOrderCreation()
                true
            }
            else -> false
        }
    }

    private fun continueToOrderCreation() {
        // When accounts are not loaded or the list is empty, this only tracks. That check also
        // keeps the AccountListItem casts below from meeting the loading placeholder.
        if (hasLoadedAccounts()) {
            // Throws if the orders destination is not on the back stack.
            findNavController().getBackStackEntry(R.id.orders_destination)
            // A selected savings account always leads to a pay-out transfer. Other accounts go to
            // savings-order creation when CREATE_SAVINGS_ORDERS is enabled, and otherwise to a
            // scheduled transfer.
            if (isSavingsAccountSelected()) {
                safeNavigate(
                    TransferDirections.transfer(
                        getSelectedAccountId(),
                        TransferAction.SAVINGS_ACCOUNT_PAY_OUT
                    )
                )
            } else {
                if (featureChecker.isEnabled(Feature.CREATE_SAVINGS_ORDERS)) {
                    openSavingsOrderCreation(getSelectedAccountId())
                } else {
                    safeNavigate(
                        TransferDirections.transfer(
                            getSelectedAccountId(),
                            TransferAction.SCHEDULED_TRANSFER
                        )
                    )
                }
            }
        }
        // Tracked on every call, including calls where no navigation happened.
        tracker.track(TrackingEvent.orderFirstPageProceeded)
    }

    private fun openSavingsOrderCreation(selectedAccountId: Id) {
        // Falls back to a scheduled transfer when savings is unavailable. Only the savings-options
        // path records selectSavingsOrderStarted.
        if (ordersViewModel.isSavingsAvailable()) {
            safeNavigate(TransferDirections.goToSavingsOptions(selectedAccountId))
            tracker.track(TrackingEvent.selectSavingsOrderStarted)
        } else {
            safeNavigate(
                TransferDirections.transfer(
                    selectedAccountId,
                    TransferAction.SCHEDULED_TRANSFER
                )
            )
        }
    }

    private fun isSavingsAccountSelected(): Boolean {
        // The selection pager's current index is looked up in accountAdapter, and the cast assumes
        // a real account, not the loading item, sits at that index.
        val selectedAccount =
            accountAdapter.getItem(binding.accountSelectionViewPager.currentItem) as AccountListItem
        return selectedAccount.isSavingsAccount
    }

    private fun getSelectedAccountId(): Id {
        val selectedAccount =
            accountAdapter.getItem(binding.accountSelectionViewPager.currentItem) as AccountListItem
        return selectedAccount.id
    }

    private fun hasLoadedAccounts(): Boolean {
        // True only for Success with a non-null, non-empty list. Null data gives null == false,
        // which is false, and an empty list gives true == false.
        return (ordersViewModel.accounts.value as? ViewState.Success<List<AccountListItem>>)?.data?.isEmpty() == false
    }

    private fun hasMultipleAccounts(): Boolean {
        // Counts the fragments in the parent manager. Exactly one gives true, and exactly two
        // gives true only if the second is not hidden. Zero, or three or more, gives false.
        val childFragments = parentFragmentManager.fragments.size

        return childFragments == 1 || (childFragments == 2 && !parentFragmentManager.fragments[1].isHidden)
    }

    private fun showAccounts(accountList: List<AccountListItem>) {
        accountAdapter.submitItems(accountList)
        viewPagerAdapter.setAccounts(accountList)
        binding.accountSelectionIndicator.attachTo(binding.accountSelectionViewPager)
        // With a single account, the indicator and selection pager are hidden, yet index 0 still
        // selects that account.
        setIndicatorVisible(accountList.size > 1)
    }

    private fun showMessageResource(@StringRes stringResource: Int) {
        val message = getString(stringResource)
        showSuccess(message, true)
    }

    private fun setIndicatorVisible(visible: Boolean) {
        listOf(
            binding.accountSelectionIndicator,
            binding.accountSelectionViewPager
        ).forEach { it.isVisible = visible }
    }

    private fun observeAccounts() {
        // Loading replaces the list with the single placeholder item. Failure shows the error but
        // leaves the current items in place.
        observe(ordersViewModel.accounts) { viewState ->
            when (viewState) {
                is ViewState.Success -> showAccounts(viewState.data)
                is ViewState.Loading -> accountAdapter.submitItems(listOf(AccountListLoadingItem))
                is ViewState.Failure -> showError(viewState.error, true)
            }
        }
    }

    private fun setupViewPager() {
        viewPagerAdapter = AccountPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle
        )
        // Receives both pagers through lambdas, so it reads the current binding when invoked
        // instead of holding the views.
        scrollFinishCallback = ScrollFinishCallback(
            { binding.accountSelectionViewPager },
            { binding.accountsViewPager })

        binding.apply {
            accountSelectionViewPager.adapter = accountAdapter
            accountsViewPager.adapter = viewPagerAdapter
            accountSelectionViewPager.registerOnPageChangeCallback(scrollFinishCallback)
            // Swipes do not move the lower pager.
            accountsViewPager.isUserInputEnabled = false
        }

        configurePageTransformer()
    }

    private fun configurePageTransformer() {
        val currentItemWidth = resources.getDimensionPixelOffset(R.dimen.orders_page_start_offset)
        val nextItemVisibleWidth =
            resources.getDimensionPixelOffset(R.dimen.orders_page_end_offset)
        // Sum of the visible width given to the current page's start and the next page's peek.
        // With a 40px start offset and a 24px end offset, this is 64.
        val totalOffset = currentItemWidth + nextItemVisibleWidth

        binding.accountSelectionViewPager.apply {
            // Keeps one neighbour on each side laid out, so the shifted next page exists to be
            // drawn.
            offscreenPageLimit = 1
            // Pages shift left in proportion to their position. With a total of 64, the page at
            // position 1 moves 64px left and partly shows beside the current page, while position
            // 0 stays put.
            setPageTransformer { page, position ->
                page.translationX = -totalOffset * position
            }
        }
    }
}
