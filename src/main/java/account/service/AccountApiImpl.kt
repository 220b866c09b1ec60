/*
 * Adapts the AccountApi client to the AccountService interface. Each method unwraps Identifier
 * values and converts domain values such as Amount and Creditor into request models, then calls
 * the client and maps each response item's attributes, usually together with its id, into a domain
 * model. Results come back as RxJava Single, or Completable for deletes, so no request is sent
 * until the caller subscribes. The only state is the client reference, and the methods can be
 * called in any order.
 */
package account.service

import account.api.AccountApi
import app.account.AccountService
import app.text.normalizeWhitespace
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.account.internal.model.AmountData
import com.solvevia.banking.api.account.internal.model.CreateSavingsOrderRequest
import com.solvevia.banking.api.account.internal.model.CreditorData
import com.solvevia.banking.api.account.internal.model.DeleteInstantPaymentLimitRequest
import com.solvevia.banking.api.account.internal.model.InstantPaymentLimitData
import com.solvevia.banking.api.account.internal.model.PatchTransferLimitRequest
import com.solvevia.banking.api.account.internal.model.SeizuresInformationResponse
import com.solvevia.banking.api.account.internal.model.TransferTemplateRequest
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
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.PagedList
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The internal constructor means only code in the same module can build this adapter; every call
 * goes through the single AccountApi it is given.
 */
class AccountApiImpl internal constructor(private val accountApiService: AccountApi) : AccountService {

    override fun getIbanInfo(iban: String): I_2<IbanInfo> {
        // Unlike most mappings here, the IBAN attributes are converted without the response id.
        return accountApiService.getIban(iban).map { it.attributes.toIbanInfo() }
    }

    override fun getTransferTemplates(): I_2<List<TransferTemplate>> {
        // Flattens the returned list, maps each entry and collects the results into a list again
        return accountApiService.getTransferTemplates().toObservable().flatMapIterable { it }.map { it.attributes.toTransferTemplate(it.id) }.toList()
    }

    override fun getSeizuresInformation(): I_2<SeizuresInformation> {
        // with makes the SeizuresInformationResponse companion the receiver, which brings the
        // toSeizuresInformation conversion into scope for the attributes.
        return accountApiService.getSeizures().map { with(SeizuresInformationResponse) { it.attributes.toSeizuresInformation() } }
    }

    override fun createSavingsOrder(
        debtorAccountId: Identifier,
        creditorAccountId: Identifier,
        dayOfMonthlyExecution: Int,
        amountToRemain: Amount
    ): I_2<CreateSavingsOrder> {
        // The attributes are wrapped in a JsonApiRequestModel typed "recurringSavingOrderRequest",
        // and the amount is converted through AmountData.fromAmount; the day of execution is
        // passed through unchecked.
        return accountApiService.createSavingsOrder(
            JsonApiRequestModel(
                type = "recurringSavingOrderRequest",
                attributes = CreateSavingsOrderRequest(
                    debtorAccountId.value,
                    creditorAccountId.value,
                    dayOfMonthlyExecution,
                    AmountData.fromAmount(amountToRemain)
                )
            )
        ).map { it.attributes.toCreateSavingsOrder(it.id) }
    }

    override fun getAccount(accountId: Identifier): I_2<Account> {
        return accountApiService.getAccount(accountId.value).map { it.attributes.toAccount(it.id) }
    }

    override fun deleteInstantPaymentLimit(accountId: Identifier): I_2<DeleteInstantPaymentLimit> {
        // The delete is sent as a body holding an empty DeleteInstantPaymentLimitRequest inside
        // JsonApiData, and the server's reply is still mapped into a DeleteInstantPaymentLimit
        // with its id.
        return accountApiService.deleteInstantPaymentLimit(accountId.value, JsonApiData(DeleteInstantPaymentLimitRequest())).map { it.attributes.toDeleteInstantPaymentLimit(it.id) }
    }

    override fun getTransferLimit(accountId: Identifier): I_2<TransferLimit> {
        return accountApiService.getTransferLimit(accountId.value).map { it.attributes.toTransferLimit(it.id) }
    }

    /**
     * The type string "privoLorCreationRequest" tells the endpoint this is a creation;
     * replaceInstantPaymentLimit sends the same payload under another type.
     */
    override fun createInstantPaymentLimit(accountId: Identifier, limit: InstantPaymentLimit): I_2<CreateInstantPaymentLimit> {
        // The limit is converted once, and the call and mapping below differ from
        // replaceInstantPaymentLimit only in the type string and the final converter.
        val attributes = InstantPaymentLimitData.fromInstantPaymentLimit(limit)

        return accountApiService.createInstantPaymentLimit(
            accountId.value,
            JsonApiRequestModel(
                type = "privoLorCreationRequest",
                attributes = attributes
            )
        ).map { it.attributes.toCreateInstantPaymentLimit(it.id) }
    }

    override fun createTransferTemplate(
        name: String?,
        creditor: Creditor,
        amount: Amount?,
        description: String?,
        customerReference: String?
    ): I_2<TransferTemplate> {
        // Optional fields stay null in the request; the amount is converted only when present, so
        // a null amount is sent as null.
        return accountApiService.createTransferTemplate(
            JsonApiRequestModel(
                type = "transferTemplate",
                attributes = TransferTemplateRequest(
                    name,
                    CreditorData.fromCreditor(creditor),
                    amount?.let { AmountData.fromAmount(it) },
                    description,
                    customerReference
                )
            )
        ).map { it.attributes.toTransferTemplate(it.id) }
    }

    /**
     * An empty filter list drops every account, because contains is false for every product id.
     */
    override fun getAccounts(filterAccounts: List<AccountType>?): I_2<List<Account>> {
        // A null filter keeps every account
        return accountApiService.getAccounts().toObservable().flatMapIterable { it }
            .map { it.attributes.toAccount(it.id) }
            .filter { filterAccounts?.contains(it.product.id) ?: true }
            .toList()
    }

    override fun patchTransferLimit(accountId: Identifier, amount: Amount): I_2<PatchTransferLimit> {
        // The patch body is sent directly as PatchTransferLimitRequest, not wrapped in a
        // JsonApiRequestModel.
        return accountApiService.patchTransferLimit(
            accountId.value,
            PatchTransferLimitRequest(AmountData.fromAmount(amount))
        ).map { it.attributes.toPatchTransferLimit(it.id) }
    }

    override fun deleteTransferTemplate(transferTemplateId: Identifier): b_2 {
        // Returns the client's Completable unchanged, so it completes or fails exactly as the
        // client does.
        return accountApiService.deleteTransferTemplate(transferTemplateId.value)
    }

    override fun getTransactions(
        accountId: Identifier,
        pageSize: Int?,
        pageBefore: String?,
        pageAfter: String?,
        startDate: LocalDate?,
        endDate: LocalDate?,
        cyroVia: TransactionCyroVia?,
        searchQuery: String?,
        expand: List<Expand>
    ): I_2<PagedList<Transaction>> {
        // Dates are formatted with ISO_LOCAL_DATE, which writes only the date part, for example
        // year-month-day. The time added by atStartOfDay never reaches the query. A null date,
        // page cursor, page size or filter is passed as null, and the search text has its
        // whitespace normalized. Expand values are joined with commas using their string form.
        return accountApiService.getTransactions(
            accountId.value,
            pageSize,
            pageBefore,
            pageAfter,
            startDate?.atStartOfDay()?.format(DateTimeFormatter.ISO_LOCAL_DATE),
            endDate?.atStartOfDay()?.format(DateTimeFormatter.ISO_LOCAL_DATE),
            cyroVia?.query,
            searchQuery?.normalizeWhitespace(),
            expand.joinToString(",")
        ).map { paging ->
            PagedList(
                paging.data.map { it.attributes.toTransaction(it.id) },
                paging.meta?.page?.prev,
                paging.meta?.page?.next
            )
        }
    }

    override fun getTransferLimitStatus(
        accountId: Identifier,
        requestId: Identifier
    ): I_2<TransferLimitStatus> {
        // Both ids are unwrapped to their raw values, and the status is mapped along with the
        // response id.
        return accountApiService.getTransferLimitStatus(accountId.value, requestId.value)
            .map { it.attributes.toTransferLimitStatus(it.id) }
    }

    override fun getSavingsOrders(accountId: Identifier): I_2<List<SavingsOrder>> {
        // The client already returns a list inside a Single, so each element is converted within
        // one map, which keeps the server's order without the Observable round trip used by
        // getTransferTemplates.
        return accountApiService.getSavingOrders(accountId.value)
            .map { it.map { it.attributes.toSavingsOrder(it.id)} }
    }

    override fun replaceInstantPaymentLimit(accountId: Identifier, limit: InstantPaymentLimit): I_2<CreateInstantPaymentLimit> {
        // This uses the same client endpoint as creation. The server's reply is converted with
        // toModifyInstantPaymentLimit, though the result type is still CreateInstantPaymentLimit.
        val attributes = InstantPaymentLimitData.fromInstantPaymentLimit(limit)

        return accountApiService.createInstantPaymentLimit(
            accountId.value,
            JsonApiRequestModel(
                type = "privoLorModificationRequest",
                attributes = attributes
            )
        ).map { it.attributes.toModifyInstantPaymentLimit(it.id) }
    }

    override fun getChangeInstantPaymentLimit(accountId: Identifier, changeRequestId: Identifier): I_2<ChangeInstantPaymentLimit> {
        // The change request is looked up by both the account id and the change request id.
        return accountApiService.getInstantPaymentLimitChangeRequest(accountId.value, changeRequestId.value).map { it.attributes.toChangeInstantPaymentLimit(it.id) }
    }

    override fun deleteSavingsOrder(savingOrderId: Identifier): b_2 {
        // Like deleteTransferTemplate, this returns the client's Completable with no mapping.
        return accountApiService.deleteSavingOrder(savingOrderId.value)
    }

    override fun updateTransferTemplate(transferTemplate: TransferTemplate): I_2<TransferTemplate> {
        // Every field of the template is sent, so a null amount, name, description or reference is
        // sent as null. The server's reply, not the input, becomes the returned template.
        return accountApiService.patchTransferTemplate(
            transferTemplate.id.value,
            TransferTemplateRequest(
                transferTemplate.name,
                CreditorData.fromCreditor(transferTemplate.creditor),
                transferTemplate.amount?.let { AmountData.fromAmount(it) },
                transferTemplate.description,
                transferTemplate.customerReference
            )
        ).map { it.attributes.toTransferTemplate(it.id) }
    }

    /**
     * The client's result is treated as possibly empty; a missing limit completes with UNLIMITED
     * rather than an error, while errors still pass through.
     */
    override fun getInstantPaymentLimit(accountId: Identifier): I_2<InstantPaymentLimit> {
        // Falls back to an unlimited limit when none is returned
        return accountApiService.getInstantPaymentLimit(accountId.value)
            .map { it.attributes.toInstantPaymentLimit() }
            .defaultIfEmpty(InstantPaymentLimit.UNLIMITED)
    }

    override fun revokeTransaction(accountId: Identifier, transactionId: Identifier): I_2<RevokeTransaction> {
        // The revoke request is created from the two ids alone, with no body, and the reply is
        // mapped with its id.
        return accountApiService.createTransactionRevokeRequest(accountId.value, transactionId.value)
            .map { it.attributes.toRevokeTransaction(it.id) }
    }
}
