package repository

import app.transfer.TransferTemplateCache
import app.transfer.TransferTemplateService
import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The customer's transfer templates: loaded from, created, changed and deleted on the server, with
 * the last loaded list kept in [cache].
 */
class TemplateRepository(
    private val service: TransferTemplateService,
    private val cache: TransferTemplateCache,
) {

    fun loadAll(): Single<List<TransferTemplate>> =
        service.getTransferTemplates()
            .doOnSuccess { templates -> cache.replaceAll(templates.associateBy { it.id }) }

    fun create(
        name: String?,
        amount: Amount?,
        creditor: Creditor,
        description: String?,
        reference: String?,
    ): Single<TransferTemplate> =
        service.createTransferTemplate(name, amount, creditor, description, reference)
            .doOnSuccess { cache.put(it.id, it) }

    fun update(template: TransferTemplate): Single<TransferTemplate> =
        service.updateTransferTemplate(template)
            .doOnSuccess { cache.put(it.id, it) }

    fun delete(id: Identifier): Completable =
        service.deleteTransferTemplate(id)
            .doOnComplete { cache.getAll()?.minus(id)?.let(cache::replaceAll) }
}
