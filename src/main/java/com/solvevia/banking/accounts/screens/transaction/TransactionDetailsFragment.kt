/*
 * Shows the details of one transaction on a Compose screen and sends the user's taps on to revoke,
 * chargeback, re-transfer or PDF export. The product and the account and card transactions are
 * read lazily from the fragment arguments. onCreateView passes them to the view model and
 * refreshes it before it composes the screen. Taps from the screen reach onItemClick, which
 * branches on item type and then on action. A Boolean result under "send_revoke_request",
 * registered in onViewCreated, reports whether a revoke succeeded.
 */
package com.solvevia.banking.accounts.screens.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.BaseNavigationFragment
import app.codes.TransactionListMapper
import app.coreapi.TokenManager
import app.screen.composeIntoFragment
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import app.transaction.details.TransactionDetailsViewModel
import app.transaction.ui.TransactionDetailsScreen
import com.solvevia.banking.accounts.domain.SharedBundleHelper
import transaction.details.TransactionAction
import transaction.details.TransactionDetailsActionItem
import transaction.details.TransactionDetailsButton
import transaction.details.TransactionDetailsItem
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.getDateForEligibility
import com.solvevia.banking.base.model.isAtmTransaction
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.reason.ReasonScreenFactory
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.util.error.AppException
import com.solvevia.banking.transfers.model.TransferAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ui.listitem.GroupPosition

class TransactionDetailsFragment : BaseNavigationFragment() {
    private val tokenProvider: TokenManager by inject()
    private val listItemMapper: TransactionListMapper by inject()
    internal val detailsViewModel: TransactionDetailsViewModel by viewModel()
    /**
     * Lazy, so the arguments are read on first use, which is initDetailsViewModel in onCreateView.
     * requireArguments throws if the fragment was created without arguments.
     */
    private val product by lazy { loadProduct() }
    private val accountTransaction by lazy { loadAccountTransaction() }
    private val cardTransaction by lazy { loadCardTransaction() }
    private val tracker: AccountsTracker by inject()

    private fun loadAccountTransaction() = SharedBundleHelper.getAccountTransaction(requireArguments())
    private fun loadCardTransaction() = SharedBundleHelper.getCardTransaction(requireArguments())
    private fun loadProduct() = SharedBundleHelper.getProduct(requireArguments())

    private fun registerRevokeListener() {
        // The revoke flow must send its Boolean result with this same key for the message below to
        // appear.
        observeNavigationResult<Boolean>(R.id.fragmentTransactionDetails, "send_revoke_request") {
            handleRevokeResult(it)
        }
    }

    /**
     * A failed revoke is shown through the error path by wrapping the message in an AppException
     * rather than showing plain text.
     */
    private fun handleRevokeResult(success: Boolean) {
        if (success) {
            showSuccess(getString(R.string.revocationSuccessMessage))
        } else {
            showError(AppException(getString(R.string.revocationErrorMessage)))
        }
    }

    /**
     * Only TransactionDetailsActionItem (revoke, chargeback) and TransactionDetailsButton (resend,
     * export) react. Any other item type or action falls into the empty branches and does nothing.
     */
    private fun onItemClick(item: TransactionDetailsItem) {
        if (item is TransactionDetailsActionItem) {
            item.action.let { action ->
                when (action) {
                    // With no account transaction the let is skipped, so neither navigation nor
                    // tracking happens.
                    TransactionAction.REVOKE -> accountTransaction?.let {
                        // The mapped row is copied with groupPosition forced to ONLY, whatever
                        // position the mapper gave it, before it is passed to the revoke
                        // destination.
                        val expanded = listItemMapper.toAccountListItem(it, product).copy(
                            groupPosition = GroupPosition.ONLY
                        )
                        navigateTo(
                            TransactionDestinations.toRevokeTransaction(
                                expanded
                            )
                        )
                        tracker.trackKey(AccountsTrackingKey.accountTransactionDetailsRevokeDirectdebitClicked)
                    }
                    TransactionAction.CHARGE_BACK -> {
                        val transaction = accountTransaction
                        val userId = tokenProvider.getToken()?.anonymousUserId
                        // Both the account transaction and the anonymous user id from the token
                        // are needed. If either is null, the tap is silently ignored.
                        if (transaction != null && userId != null) {
                            // The dispute opens on its reasons, with the payment and the card that
                            // its eligibility names.
                            navigateTo(
                                ReasonScreenFactory.createReason(
                                    transactionData = transaction.toChargebackTransaction(Id(userId), item.eligibility?.cardId)
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        } else if (item is TransactionDetailsButton) {
            item.action.let { action ->
                when (action) {
                    TransactionAction.RESEND -> {
                        tracker.trackTransactionTapped(accountTransaction)
                        navigateTo(
                            TransactionDestinations.toTransferSummary(
                                product.id,
                                TransferAction.RE_TRANSFER,
                                detailsViewModel.getTransferDetails()
                            )
                        )
                    }
                    TransactionAction.EXPORT -> {
                        onPdfPreviewClick()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onPdfPreviewClick() {
        tracker.trackTransactionExportForProduct(product.type)
        navigationHelper.navigate(
            R.id.fragmentTransactionPdfExport,
            bundle = bundleOf(
                "product" to product,
                "transaction" to if (product.type.isGiroOrLoan()) {
                    accountTransaction
                } else {
                    cardTransaction
                }
            ),
            navController = findNavController(),
            isAdded = isAdded
        )
    }

    /**
     * Builds debit-card chargeback data from an account transaction. The account id and IBAN come
     * from the product. The authorization date always comes from getDateForEligibility, and the
     * booking date uses bookingDate when it is present, else that same date. Booked, merchant and
     * plain amount all receive the same amount. A null description or endToEndId becomes an empty
     * string.
     */
    private fun Transaction.toChargebackTransaction(userId: Id, cardId: Id?) =
        ChargebackTransactionData.ForDebitCard(
            userId = userId,
            cardId = cardId,
            accountId = product.id,
            iban = Iban(product.number),
            transactionAuthorizationDate = getDateForEligibility().toLocalDate(),
            transactionBookedAmount = amount,
            transactionMerchantAmount = amount,
            transactionBookingDate = (bookingDate ?: getDateForEligibility()).toLocalDate(),
            transactionDescription = description.orEmpty(),
            isCashTransaction = isAtmTransaction,
            amount = amount,
            description = description.orEmpty(),
            transactionEndToEndId = Id(endToEndId.orEmpty()),
            transactionId = id
        )

    /**
     * The product and transactions must be set before refresh so that refresh works on this
     * fragment's arguments.
     */
    private fun initDetailsViewModel() {
        detailsViewModel.let { viewModel ->
            viewModel.setProduct(product)
            viewModel.setTransactions(accountTransaction, cardTransaction)
            viewModel.refresh()
        }
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, including a return from the back stack, so the view model
        // is fed again and refreshed each time.
        initDetailsViewModel()

        return this.composeIntoFragment {
            TransactionDetailsScreen(
                detailsViewModel,
                ::onItemClick,
                ::onToolbarNavigateBack,
                ::onPdfPreviewClick
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once the view exists, so a revoke result that arrives on return to this
        // screen is handled by handleRevokeResult.
        registerRevokeListener()
    }
}
