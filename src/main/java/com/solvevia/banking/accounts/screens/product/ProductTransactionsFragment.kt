/*
 * Shows a product's transactions in a Compose screen with an optional search bar as its title, and
 * routes item taps and list actions to the transaction details, balance, transfer and card details
 * destinations. The view model is built from the session id and the product data in the navigation
 * arguments, and it supplies the search state, the list items and the transaction lookups. Back
 * closes an open search before it leaves the screen, only Error events are shown, and item taps
 * and list actions are also reported to ProductTracker.
 */
package com.solvevia.banking.accounts.screens.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.domain.ProductTracker
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionsArgs
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionsDirections
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionsViewModel
import com.solvevia.banking.accounts.screens.product.model.TransactionList
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.accounts.screens.product.model.TransactionListItem
import com.solvevia.banking.accounts.screens.product.model.TransactionSearchBar
import com.solvevia.banking.api.card.model.CreditCardType
import com.solvevia.banking.base.BaseFragment
import com.solvevia.banking.base.di.sessionScope
import com.solvevia.banking.base.model.CardType
import com.solvevia.banking.base.navigation.navigateSafely
import com.solvevia.banking.base.util.observe
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.uilibrary.compose.createComposeView
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import com.solvevia.banking.uilibrary.menu.MenuAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProductTransactionsFragment : BaseFragment() {

    private val args by navArgs<ProductTransactionsArgs>()
    /**
     * The session scope's id, the product id and the product info from the navigation arguments
     * are handed to the Koin view model definition as its parameters.
     */
    override val viewModel: ProductTransactionsViewModel by viewModel {
        parametersOf(
            sessionScope("USER_SESSION").id,
            args.id,
            args.productInfo
        )
    }
    private val tracker by inject<ProductTracker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // These state holders are passed on as objects, not as snapshot values, while the back
        // handler reads isSearchActive.value at click time so it sees the current search state.
        val isSearchActive = viewModel.isSearchActive
        val hasSearch = viewModel.hasSearch

        return createComposeView(
            context,
            title = {
                TransactionSearchBar(
                    viewModel.searchQuery,
                    viewModel.isSearchActive,
                    viewModel.searchHint,
                    viewModel::onSearchQueryChange
                )
            },
            onBackClick = {
                if (!viewModel.isSearchActive.value) {
                    // Reached only when search is closed; while search is open, back closes it and
                    // the user stays on this screen.
                    navigateBack()
                } else {
                    viewModel.closeSearch()
                }
            },
            onMenuActionClick = { menuAction ->
                if (menuAction is MenuAction.Search) {
                    // Every other menu action is ignored.
                    viewModel.openSearch()
                }
            },
            hasSearch = hasSearch,
            isSearchActive = isSearchActive,
            content = { paddingValues, lazyListState ->
                TransactionList(
                    listState = lazyListState,
                    items = viewModel.items,
                    contentPadding = paddingValues,
                    onItemClick = ::onItemClick,
                    onItemActionClick = ::onItemActionClick
                )
            }
        )
    }

    override fun observeEvents() {
        // Only Error events reach showError; any other event type is ignored here.
        observe(viewModel.events) { event ->
            if (event is ProductTransactionsViewModel.Event.Error) {
                showError(event.error, true)
            }
        }
    }

    private fun onItemClick(item: ListItemModel) {
        val product = viewModel.productFor(args.id)
        // GIRO cards look up a giro transaction by the tapped item's id, and every other card
        // type, VISA included, falls to the savings lookup.
        val transaction = when (args.cardType) {
            CardType.GIRO -> viewModel.giroTransaction((item as TransactionListItem).id)
            else -> viewModel.savingsTransaction((item as TransactionListItem).id)
        }

        // The product and the looked-up transaction are bundled under the keys "product" and
        // "transaction" for the transaction details action, using this fragment's nav controller
        // and view lifecycle owner.
        navigation.navigateSafely(
            R.id.action_transaction_details,
            bundleOf("product" to product, "transaction" to transaction),
            navController = findNavController(),
            lifecycleOwner = viewLifecycleOwner
        )
        // Tracking follows the navigation request and uses the card type from the arguments.
        tracker.trackDetail(args.cardType)
    }

    private fun onItemActionClick(action: TransactionListAction) {
        // The balance action and the three transfer actions each build directions from the product
        // id, and the transfer actions differ only in their TransferAction. Any action not listed
        // navigates nowhere.
        when (action) {
            TransactionListAction.DETAILS -> openCardDetails()
            TransactionListAction.ACCOUNT_BALANCE -> ProductTransactionsDirections.toAccountBalance(args.id).also { directions ->
                navigateTo(directions)
            }
            TransactionListAction.TRANSACTION_SAVINGS_PAY_OUT -> ProductTransactionsDirections.toTransfer(
                args.id,
                TransferAction.SAVINGS_ACCOUNT_PAY_OUT
            )
                .also { directions ->
                    navigateTo(directions)
                }
            TransactionListAction.TRANSACTION_SAVINGS_PAY_IN -> ProductTransactionsDirections.toTransfer(
                args.id,
                TransferAction.SAVINGS_ACCOUNT_PAY_IN
            )
                .also { directions ->
                    navigateTo(directions)
                }
            TransactionListAction.TRANSACTION_PAY_OUT -> ProductTransactionsDirections.toTransfer(
                args.id,
                TransferAction.GIRO_ACCOUNT_PAY_OUT
            )
                .also { directions ->
                    navigateTo(directions)
                }
            else -> Unit
        }

        // This runs for every action, including those the when above leaves unhandled.
        tracker.trackAction(action, args.cardType)
    }

    private fun openCardDetails() {
        // Only VISA maps to CREDIT_CARD; for every other card type the credit card type passed on
        // is null.
        val creditCardType = if (args.cardType == CardType.VISA) CreditCardType.CREDIT_CARD else null
        navigateTo(
            ProductTransactionsDirections.toCardDetails(
                CardDetailsDTO(args.id, args.cardType, creditCardType)
            )
        )
    }
}
