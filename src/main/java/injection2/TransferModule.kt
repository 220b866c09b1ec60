/*
 * Registers the transfer feature's classes in a Koin module: repositories, services, payment
 * helpers and the screens' view models. Nothing here is built until something requests it. Factory
 * entries build a new object on each request, while singleOf entries build one object that every
 * later request shares. Arguments fetched with getScope("USER_SESSION") come from a scope with
 * that id, which must already exist when such an entry is resolved. View models declared with a
 * parameter list need the caller to pass those values at request time, in the declared order.
 */
package injection2

import app.transfer.amount.TransferAmountViewModel
import androidx.lifecycle.SavedStateHandle as U_2
import app.jalbetec.ModelAvailabilityChecker
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.transfers.domain.TransferSummaryDataMapper
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import com.solvevia.banking.transfers.presentation.datetimepicker.TransferDateTimePickerViewModel
import com.solvevia.banking.transfers.presentation.recipient.RecipientViewModel
import transfers.creditoraccount.CreditorAccountViewModel
import customerreference.CustomerReferenceViewModel
import app.transfers.debtoraccount.SelectDebtorAccountViewModel
import app.transfer.edit.TransferDetailsViewModel
import app.feature.toggle.FeatureFlags
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import app.product.ProductStore
import app.product.TransactionSearchService
import app.products2.CardTransactionRefresher
import repository.TemplateRepository
import app.transfer.TransferTemplateCache
import app.transfer.TransferTemplateService
import repository.TransferConfig
import repository.TransferRepository
import app.transfers.support.ReviewPrompter
import app.scheduling.SchedulerProvider
import app.payment.AppSettingsDialog
import app.payment.GiniCaptureManager
import app.payment.PaymentBridge
import transfer.summary.TransferSummaryViewModel
import transfer.template.TransferTemplateViewModel
import templateselection.TemplateSelectionViewModel
import app.tracking5.TransferTracker
import transfer.viewmodel.TransferViewModel
import card.transfers.CardBalanceTransfer
import card.transfers.PaymentPoller
import card.transfers.PaymentProductUpdater
import card.transfers.PaymentSubmitter
import card.transfers.PaymentVerification
import card.transfers.TransferBankResolver
import java.time.LocalTime
import java.time.ZonedDateTime

val transferModule = module {

    // factoryOf builds a new object on each request and fills every constructor argument by type
    // from the container.
    factoryOf(::TransferRepository)
    factoryOf(::TemplateRepository)
    // What the template repository reads and keeps the bank's transfer templates with.
    factoryOf(::TransferTemplateService)
    // One shared cache, so each new repository or service that takes it sees the same stored
    // templates.
    singleOf(::TransferTemplateCache)
    factoryOf(::TransferConfig)

    factoryOf(::ModelAvailabilityChecker)

    // The transfer type screen's search of past transfers: the session's transactions and bank names.
    factory { TransactionSearchService(getScope("USER_SESSION").get(), getScope("USER_SESSION").get(), get(), get()) }

    // Each request builds a new updater, but its first argument is the object held by the session
    // scope, so all updaters in one session share it.
    factory {
        PaymentProductUpdater(getScope("USER_SESSION").get(), get(), get())
    }

    factoryOf(::PaymentVerification)

    factoryOf(::PaymentSubmitter)

    // The card and giro caches come from the "USER_SESSION" scope, as for PaymentProductUpdater.
    factory { CardBalanceTransfer(get(), get(), get(), getScope("USER_SESSION").get(), getScope("USER_SESSION").get()) }

    factoryOf(::PaymentPoller)

    factory { TransferBankResolver(getScope("USER_SESSION").get(), get()) }

    // These three are created once and reused, so any state they keep outlives a single transfer
    // screen.
    singleOf(::AppSettingsDialog)
    // The photo transfer's capture session, which the transfer type screen restarts for each capture.
    singleOf(::GiniCaptureManager)
    // The photo capture's payment feedback that the transfer summary hands a photo transfer to.
    singleOf(::PaymentBridge)

    factoryOf(::TransferSummaryDataMapper)
    factoryOf(::TransferTracker)
    singleOf(::ReviewPrompter)

    // The caller supplies the saved state and the String argument positionally. If the number or
    // types of the passed values do not match, resolution fails when the view model is requested.
    viewModel { (state: U_2, argument: String) ->
        TransferDetailsViewModel(state, argument, get(), getScope("USER_SESSION").get(), get())
    }
    viewModel { (product: Product) ->
        CreditorAccountViewModel(getScope("USER_SESSION").get(), product, get(), getScope("USER_SESSION").get())
    }
    // The product comes from the caller. The remaining arguments are resolved from the session
    // scope and the container.
    viewModel { (product: Product) ->
        // dependencies are resolved in this order before the view model is built
        val userManager: ProductStore = getScope("USER_SESSION").get()
        val productProvider: CardTransactionRefresher = getScope("USER_SESSION").get()
        val userSettings: TransactionSearchService = get()
        val schedulerProvider: SchedulerProvider = get()
        val featureFlags: FeatureFlags = get()
        val availabilityChecker: ModelAvailabilityChecker = get()
        // The constructor takes availabilityChecker before schedulerProvider, which is the reverse
        // of the order in which they were resolved above.
        TransferViewModel(
            product,
            userManager,
            productProvider,
            userSettings,
            availabilityChecker,
            schedulerProvider,
            featureFlags
        )
    }
    // Takes no caller parameters, so both arguments come from the container.
    viewModel { TemplateSelectionViewModel(get(), get()) }
    viewModel { (params: TransferTemplateCreationDTO) -> TransferTemplateViewModel(params, get(), get(), get()) }
    // viewModelOf resolves each constructor argument by type, so these four view models need no
    // explicit lambda.
    viewModelOf(::RecipientViewModel)
    viewModelOf(::TransferAmountViewModel)
    viewModelOf(::TransferSummaryViewModel)
    viewModelOf(::CustomerReferenceViewModel)
    // The creditor account id is passed by the caller. The two session-scope arguments are shared
    // with the other session-bound entries.
    viewModel { (creditorAccountId: Id) ->
        SelectDebtorAccountViewModel(creditorAccountId, getScope("USER_SESSION").get(), get(), getScope("USER_SESSION").get())
    }
    // The two ZonedDateTime values have the same type, so they bind by position: the first passed
    // value becomes submitDate and the second becomes validUntilDate.
    viewModel { (submitDate: ZonedDateTime, validUntilDate: ZonedDateTime, defaultTime: LocalTime) -> TransferDateTimePickerViewModel(submitDate, validUntilDate, defaultTime) }
}
