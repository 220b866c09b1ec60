/*
 * Shows the orders of one account in a list, switching between the list and an empty-state
 * container as the presenter's view state changes. The presenter is created lazily from the
 * account item and multiple-accounts flag in the fragment arguments, which newInstance stores
 * under the companion keys. Errors from the presenter's error stream and from failure states go to
 * OrdersViewModel, whose store is taken through the accountsNavGraph back stack entry. Clicks on
 * payment or savings items ask the presenter for details and navigate to the matching detail
 * screen.
 */
package com.solvevia.banking.orders.presentation

import adapter.ItemDiffCallback
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import com.solvevia.banking.base.model.AccountListItem
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.ViewState
import app.banking.support.viewBinding
import com.solvevia.banking.orders.databinding.OrdersListFragmentBinding
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersPaymentDetailItem
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderListItem
import com.solvevia.banking.uilibrary.listadapter.ItemAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import `in`.R
import observers.observe
import on.OrdersPresenter
import on.OrdersViewModel

/**
 * A fragment for displaying a filtered list of orders which applies to a
 * specific account.
 */
class OrdersListFragment : BaseFragment(R.layout.orders_list_fragment) {

    /**
     * The trailing lambda clears the list's adapter, so the list view stops holding the adapter,
     * which is a fragment field and outlives the view.
     */
    private val binding by viewBinding(OrdersListFragmentBinding::bind) {
        it.transfersList.adapter = null
    }

    /**
     * View model owned by this fragment, created with the account item and
     * the multiple-accounts flag as parameters.
     */
    val presenter: OrdersPresenter by lazy(LazyThreadSafetyMode.NONE) {
        // The parameters are passed as a lambda, so the arguments are read only when it is
        // invoked; a missing account item makes accountItem throw at that point.
        si0.a_2.c(
                OrdersPresenter::class,
                viewModelStore,
                null,
                defaultViewModelCreationExtras,
                null,
                ni0.a_2.a(this),
                { ej0.b_2.b(accountItem, hasMultipleAccounts) }
        ) as OrdersPresenter
    }

    // Back stack entry of the navigation graph that scopes the shared view model.
    private val navBackStackEntry = lazy {
        d5.d_2.a(this).y(R.id.accountsNavGraph)
    }

    /**
     * Store and extras come through navBackStackEntry instead of this fragment, so fragments
     * resolving the same graph entry share one OrdersViewModel; only the factory is this
     * fragment's own.
     */
    private val ordersViewModel: OrdersViewModel by createViewModelLazy(
            OrdersViewModel::class,
            { a5.y_2.a(navBackStackEntry).viewModelStore },
            { a5.y_2.a(navBackStackEntry).defaultViewModelCreationExtras },
            { defaultViewModelProviderFactory }
    )

    /**
     * Clicks are routed to onItemClick; stable ids are enabled, so the items' ids must stay fixed
     * for the same entry.
     */
    private val adapter = ItemAdapter<ListItemModel, ListItemAction>(
            diffCallback = ItemDiffCallback(),
            listenerCallback = ::onItemClick,
            hasStableIds = true
    )

    private val screenConfig = BaseFragment.FragmentOptions(isPartOfBottomNavigation = true)

    override fun getOptions(): BaseFragment.FragmentOptions = screenConfig

    /**
     * The not-null assertion throws when arguments are absent or lack the item, so the fragment
     * must be built with newInstance.
     */
    private val accountItem: AccountListItem
        get() = arguments?.getParcelable<AccountListItem>(ARG_ACCOUNT_ITEM)!!

    /**
     * Falls back to false both when there are no arguments and when the key is missing.
     */
    private val hasMultipleAccounts: Boolean
        get() = arguments?.getBoolean(ARG_HAS_MULTIPLE_ACCOUNTS) ?: false

    override fun onViewReady() {
        observeState()
        observeErrors()
    }

    /**
     * Views are bound before the base implementation runs, so the adapter and empty-state texts
     * are in place by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindViews() {
        binding.apply {
            transfersList.adapter = adapter
            emptyState.apply {
                // The empty state starts hidden; the first state emission decides what becomes
                // visible.
                container.visibility = View.GONE
                // This is the first access of presenter in bindViews, so the presenter is created
                // here if nothing has used it yet.
                title.text = if (presenter.hasNoOrders()) {
                    A0(R.string.orders_empty_state_title_no_orders)
                } else {
                    A0(R.string.orders_empty_state_title)
                }
                subtitle.text = A0(R.string.orders_empty_state_subtitle)
            }
        }
    }

    private fun openSavingsOrderDetails(details: SavingsOrderDetails) = safeNavigate(
            OrdersListDirections.toSavingsOrderDetails(details)
    )

    private fun openOrderDetails(details: OrderDetails) = safeNavigate(
            OrdersListDirections.toOrderDetails(details)
    )

    // region Observers

    private fun observeErrors() = observe(presenter.errors()) { throwable ->
        ordersViewModel.handleError(throwable)
    }

    /**
     * Success shows only the list and submits its items; Loading and Failure both show only the
     * empty-state container, and Failure also forwards the error.
     */
    private fun observeState() = observe(presenter.state()) { state ->
        when (state) {
            is ViewState.Success -> {
                setVisibleViews(binding.transfersList)
                submitItems(state.value)
            }
            is ViewState.Loading -> setVisibleViews(binding.emptyState.container)
            is ViewState.Failure -> {
                setVisibleViews(binding.emptyState.container)
                ordersViewModel.handleError(state.value)
            }
        }
    }

    // endregion

    // region Adapter

    private fun onItemClick(item: ListItemModel) {
        // Item types other than these two are ignored on click.
        when (item) {
            is OrdersPaymentDetailItem -> openOrderDetails(presenter.orderDetailsFor(item))
            is SavingsOrderListItem -> openSavingsOrderDetails(
                    presenter.savingsOrderDetailsFor(item)
            )
        }
    }

    // endregion

    // region Helpers

    // setVisibleViews() will make sure to hide all views passed into the method
    // except for the element that should be displayed.
    private fun setVisibleViews(vararg elementsToShow: View) {
        // Example: setVisibleViews(transfersList) subtracts it from this pair, hiding
        // emptyState.container and then making transfersList visible.
        val viewsToHide: Array<ViewGroup> = arrayOf(
                binding.transfersList,
                binding.emptyState.container
        )
        (listOf(*viewsToHide) - elementsToShow).forEach { view ->
            view.visibility = View.GONE
        }
        elementsToShow.forEach { view ->
            view.visibility = View.VISIBLE
        }
    }

    private fun submitItems(items: List<ListItemModel>) {
        adapter.submitList(items)
    }

    // endregion

    companion object {
        private const val ARG_ACCOUNT_ITEM = "account_item"
        private const val ARG_HAS_MULTIPLE_ACCOUNTS = "has_multiple_accounts"

        /**
         * The keys used here must match those read by the accountItem and hasMultipleAccounts
         * getters.
         */
        fun newInstance(
                accountItem: AccountListItem,
                hasMultipleAccounts: Boolean
        ): OrdersListFragment {
            return OrdersListFragment().apply {
                o(bundleOf(
                        ARG_ACCOUNT_ITEM to accountItem,
                        ARG_HAS_MULTIPLE_ACCOUNTS to hasMultipleAccounts
                ))
            }
        }
    }
}
