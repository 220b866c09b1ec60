/*
 * Shows one account's transactions in a list with date headers and sends each tap on a row or a
 * row action to its own screen. The presenter is built by Koin from the user session and the
 * account id in the navigation arguments, and it feeds the list through a flow of UI states. Row
 * taps and action taps come back through the adapter's two callbacks. Each of these records an
 * analytics event, then navigates with the account id, the card type and, for a row tap, the
 * looked-up product and transaction.
 */
package com.solvevia.banking.accounts.screens.account

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.databinding.AccountFragmentBinding
import com.solvevia.banking.accounts.screens.account.adapter.TransactionItemFactory
import com.solvevia.banking.accounts.screens.account.model.TransactionListItem
import com.solvevia.banking.accounts.screens.account.viewholder.TransactionListAction
import com.solvevia.banking.base.model.CardType
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.UiState
import com.solvevia.banking.base.util.ErrorMessages
import com.solvevia.banking.base.util.FlowObserver
import app.banking.support.viewBinding
import com.solvevia.banking.core.session.SessionProvider
import com.solvevia.banking.core.tracking.AnalyticsEvent
import com.solvevia.banking.core.tracking.TrackingEventType
import com.solvevia.banking.core.tracking.TrackingParameter
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.creditcards.screens.cardselection.CardSelectionDirections
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.uilibrary.adapter.DateListItem
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import com.solvevia.banking.uilibrary.ui.dialog.error.ErrorDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountFragment : BaseFragment(R.layout.account_fragment) {

    private val viewModel: AccountViewModel by navArgs()

    // The presenter is created with the user session and the account it shows
    override val presenter: AccountPresenter by viewModel {
        parametersOf(SessionProvider.scope(this, "USER_SESSION").session(), viewModel.accountId)
    }

    /**
     * The adapter is created with the fragment, not with its view, so it is attached again in
     * onViewCreated each time the view is rebuilt.
     */
    private val transactionAdapter = ItemListAdapter(
        TransactionItemFactory(),
        ::onItemClick,
        ::onItemActionClick,
        showDateHeaders = true
    )

    /**
     * The lambda given to viewBinding clears the list's adapter, so the list does not keep a
     * reference to the adapter that belongs to the fragment.
     */
    private val binding by viewBinding(AccountFragmentBinding::bind) { it.accountTransactionList.adapter = null }
    override fun getToolbar(): Toolbar = binding.accountToolbar

    /**
     * Every action maps to a single destination: three open the transfer flow with a different
     * TransferAction and event type, and card details opens the card selection screen.
     */
    private fun onItemActionClick(item: DateListItem, action: TransactionListAction) {
        when (action) {
            TransactionListAction.TRANSFER_CLICKED ->
                navigateToTransfer(TransferAction.GIRO_ACCOUNT_PAY_OUT, TrackingEventType.ACCOUNT_TRANSFER_CLICKED)
            TransactionListAction.SAVINGS_PAY_IN_CLICKED ->
                navigateToTransfer(
                    TransferAction.SAVINGS_ACCOUNT_PAY_IN,
                    TrackingEventType.SAVINGS_ACCOUNT_PAY_IN_CLICKED
                )
            TransactionListAction.SAVINGS_PAY_OUT_CLICKED ->
                navigateToTransfer(
                    TransferAction.SAVINGS_ACCOUNT_PAY_OUT,
                    TrackingEventType.SAVINGS_ACCOUNT_PAY_OUT_CLICKED
                )
            TransactionListAction.CARD_DETAILS_CLICKED ->
                openCardDetails()
        }
    }

    /**
     * The tracked card type and the transaction lookup both switch on the same type value. For
     * example, CREDIT sends the ITEM_CREDITCARD key and fetches through creditCardTransaction.
     */
    private fun onItemClick(item: DateListItem) {
        val product = presenter.findProduct(viewModel.accountId)

        val creditCardType = when (viewModel.type) {
            CardType.DEBIT -> TrackingParameter.ITEM_ACCOUNT.key
            CardType.CREDIT -> TrackingParameter.ITEM_CREDITCARD.key
        }

        tracker.track(AnalyticsEvent(
            TrackingEventType.TRANSACTION_CLICKED,
            parameters = bundleOf(TrackingParameter.TRANSACTION_CLICKED_CARD_TYPE.key to creditCardType)
        ))

        val transaction = when (viewModel.type) {
            // The row is cast to TransactionListItem to read its id, and debit rows look it up
            // among the account's transactions.
            CardType.DEBIT -> presenter.accountTransaction((item as TransactionListItem).transactionId)
            CardType.CREDIT -> presenter.creditCardTransaction((item as TransactionListItem).transactionId)
        }


        // The product and the transaction go to the details screen as bundle entries under the
        // keys "product" and "transaction".
        navigate(
            R.id.action_account_to_transactionDetails,
            bundleOf("product" to product, "transaction" to transaction)
        )
    }

    override fun observeTransactions() {
        // An Error state only opens a dialog and leaves the rows already shown in place, while
        // Empty clears the list.
        FlowObserver.observe(this, presenter.transactions()) {
            when (it) {
                is UiState.Success -> transactionAdapter.submitItems(it.data)
                is UiState.Empty -> transactionAdapter.submitItems(emptyList())
                is UiState.Error -> showErrorDialog(it.error)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountToolbar.title = viewModel.title
        // The adapter is attached after super.onViewCreated, and the toolbar title comes from the
        // navigation arguments.
        binding.accountTransactionList.adapter = transactionAdapter
    }

    private fun showErrorDialog(error: Throwable) {
        // The fragment's getString is passed as a function reference so that a message can be
        // built for the given error.
        ErrorDialogBuilder(this)
            .setMessage(ErrorMessages.messageFor(error, ::getString))
            .show()
    }

    private fun navigateToTransfer(action: TransferAction, type: TrackingEventType) {
        // The event is tracked before navigating, so it is recorded even if the navigation itself
        // does not complete.
        tracker.track(AnalyticsEvent(type))
        navigate(AccountDirections.toTransfer(viewModel.accountId, action))
    }

    private fun openCardDetails() {
        val trackingEvent = when (viewModel.type) {
            CardType.DEBIT -> AnalyticsEvent(TrackingEventType.ACCOUNT_DETAILS_CLICKED)
            CardType.CREDIT -> AnalyticsEvent(TrackingEventType.CARD_DETAILS_CLICKED)
        }

        tracker.track(trackingEvent)

        // This uses the card selection screen's directions and passes the account id together with
        // the card type.
        val action = CardSelectionDirections.cardDetails(
            CardDetailsDTO(viewModel.accountId, viewModel.type)
        )
        navigate(action)
    }
}
