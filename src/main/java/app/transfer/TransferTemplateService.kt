/*
 * Passes create, list, update and delete calls for transfer templates straight to the account
 * service and returns its Single or Completable unchanged. No caching, retry, mapping or scheduler
 * is applied here, so callers choose the threading and handle errors.
 */
package app.transfer

import app.account.AccountServiceProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier

class TransferTemplateService(private val accountApi: AccountServiceProvider) {

    fun createTransferTemplate(
        name: String?,
        amount: Amount?,
        creditor: Creditor,
        description: String?,
        customerReference: String?
    ): Single<TransferTemplate> {
        // accountService is read from the provider on every call rather than stored. Arguments go
        // as name, creditor, amount, not in this method's name, amount, creditor order.
        return accountApi.accountService.createTransferTemplate(
            name,
            creditor,
            amount,
            description,
            customerReference
        )
    }

    fun deleteTransferTemplate(id: Identifier): Completable {
        return accountApi.accountService.deleteTransferTemplate(id)
    }

    fun getTransferTemplates(): Single<List<TransferTemplate>> {
        return accountApi.accountService.getTransferTemplates()
    }

    fun updateTransferTemplate(transferTemplate: TransferTemplate): Single<TransferTemplate> {
        return accountApi.accountService.updateTransferTemplate(transferTemplate)
    }

}
