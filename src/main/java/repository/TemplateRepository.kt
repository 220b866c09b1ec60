package repository

import app.scheduling.SchedulerProvider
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
 * the last loaded list kept in [cache]. Results come back on the main thread, where the template
 * screens' view models, which only move the calls to the io scheduler, set their live data.
 */
class TemplateRepository(
    private val service: TransferTemplateService,
    private val cache: TransferTemplateCache,
    private val schedulers: SchedulerProvider,
) {

    fun loadAll(): Single<List<TransferTemplate>> =
        service.getTransferTemplates()
            .doOnSuccess { templates -> cache.replaceAll(templates.associateBy { it.id }) }
            .observeOn(schedulers.mainThreadScheduler)

    fun create(
        name: String?,
        amount: Amount?,
        creditor: Creditor,
        description: String?,
        reference: String?,
    ): Single<TransferTemplate> =
        service.createTransferTemplate(name, amount, creditor, description, reference)
            .doOnSuccess { cache.put(it.id, it) }
            .observeOn(schedulers.mainThreadScheduler)

    fun update(template: TransferTemplate): Single<TransferTemplate> =
        service.updateTransferTemplate(template)
            .doOnSuccess { cache.put(it.id, it) }
            .observeOn(schedulers.mainThreadScheduler)

    fun delete(id: Identifier): Completable =
        service.deleteTransferTemplate(id)
            .doOnComplete { cache.getAll()?.minus(id)?.let(cache::replaceAll) }
            .observeOn(schedulers.mainThreadScheduler)
}
