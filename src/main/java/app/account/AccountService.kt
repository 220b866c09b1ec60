/*
 * Declares the account operations the app calls asynchronously, and AccountApi.create supplies the
 * implementation through AccountServiceProvider. Each method returns an RxJava Single that emits
 * one result or an error. The exceptions are deleteTransferTemplate and deleteSavingsOrder, which
 * return a Completable with no value. Most operations are keyed by an account Identifier. Those
 * for the account list, transfer templates, seizures information, deleting savings orders and IBAN
 * lookups are not.
 */
package app.account

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ChangeInstantPaymentLimit
import com.solvevia.banking.api.account.model.CreateInstantPaymentLimit
import com.solvevia.banking.api.account.model.CreateSavingsOrder
import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.DeleteInstantPaymentLimit
import com.solvevia.banking.api.account.model.Expand
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.PatchTransferLimit
import com.solvevia.banking.api.account.model.RevokeTransaction
import com.solvevia.banking.api.account.model.SavingsOrder
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.account.model.TransferLimit
import com.solvevia.banking.api.account.model.TransferLimitStatus
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.PagedList
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import java.time.LocalDate

interface AccountService {
    fun updateTransferTemplate(transferTemplate: TransferTemplate): Single<TransferTemplate>
    fun getTransferTemplates(): Single<List<TransferTemplate>>
    /**
     * filterAccounts is nullable and defaults to null, so getAccounts() needs no argument. An
     * empty list and null still reach the implementation as different values.
     */
    fun getAccounts(filterAccounts: List<AccountType>? = null): Single<List<Account>>
    fun getTransferLimit(accountId: Identifier): Single<TransferLimit>
    fun getSeizuresInformation(): Single<SeizuresInformation>
    fun deleteInstantPaymentLimit(accountId: Identifier): Single<DeleteInstantPaymentLimit>
    /**
     * Both ids are required, and the transaction id alone is not enough to address a revocation.
     */
    fun revokeTransaction(
        accountId: Identifier,
        transactionId: Identifier
    ): Single<RevokeTransaction>

    /**
     * Every filter and paging argument defaults to null, so callers pass only the ones they need.
     * expand is the one non-null default: unless it is overridden, each call carries a
     * single-element list holding Expand.Merchant. The result is a PagedList, not a plain List.
     */
    fun getTransactions(
        accountId: Identifier,
        pageSize: Int? = null,
        pageBefore: String? = null,
        pageAfter: String? = null,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        cyroVia: TransactionCyroVia? = null,
        searchQuery: String? = null,
        expand: List<Expand> = listOf(Expand.Merchant)
    ): Single<PagedList<Transaction>>

    fun getChangeInstantPaymentLimit(
        accountId: Identifier,
        changeRequestId: Identifier
    ): Single<ChangeInstantPaymentLimit>

    fun getInstantPaymentLimit(accountId: Identifier): Single<InstantPaymentLimit>
    /**
     * Takes the same arguments and returns the same CreateInstantPaymentLimit type as
     * createInstantPaymentLimit. Callers choose replace or create by which method they call, not
     * by any argument.
     */
    fun replaceInstantPaymentLimit(
        accountId: Identifier,
        limit: InstantPaymentLimit
    ): Single<CreateInstantPaymentLimit>

    fun createInstantPaymentLimit(
        accountId: Identifier,
        limit: InstantPaymentLimit
    ): Single<CreateInstantPaymentLimit>

    fun deleteTransferTemplate(transferTemplateId: Identifier): Completable
    fun patchTransferLimit(accountId: Identifier, amount: Amount): Single<PatchTransferLimit>
    /**
     * Only creditor is non-null. Name, amount, description and customerReference may all be passed
     * as null.
     */
    fun createTransferTemplate(
        name: String?,
        creditor: Creditor,
        amount: Amount?,
        description: String?,
        customerReference: String?
    ): Single<TransferTemplate>

    /**
     * dayOfMonthlyExecution is a plain Int, and this interface enforces no range on it.
     */
    fun createSavingsOrder(
        debtorAccountId: Identifier,
        creditorAccountId: Identifier,
        dayOfMonthlyExecution: Int,
        amountToRemain: Amount
    ): Single<CreateSavingsOrder>

    fun deleteSavingsOrder(savingOrderId: Identifier): Completable
    fun getSavingsOrders(accountId: Identifier): Single<List<SavingsOrder>>
    /**
     * Takes the IBAN as a raw String and returns the account-model IbanInfo.
     * PaymentService.getIbanInfo takes an Iban and returns the payment-model IbanInfo instead.
     */
    fun getIbanInfo(iban: String): Single<IbanInfo>
    fun getTransferLimitStatus(
        accountId: Identifier,
        requestId: Identifier
    ): Single<TransferLimitStatus>

    fun getAccount(accountId: Identifier): Single<Account>
}
