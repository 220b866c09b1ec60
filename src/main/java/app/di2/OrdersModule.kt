/*
 * Wires the orders feature into the Koin graph. Three stores are scoped to the "USER_SESSION"
 * scope, so they are shared. The repositories, use cases and mappers built on top of them are
 * factories, created anew on each lookup. View models resolve use cases, mappers and the
 * scheduler, and some take runtime parameters from the caller. Every getScope("USER_SESSION")
 * lookup needs a scope with that id to be open already, or Koin throws.
 */
package app.di2

import app.account.AccountServiceProvider
import app.feature.toggle.FeatureFlags
import app.orders.RecurringTransfersStore
import app.orders.SavingsOrdersRepository
import app.orders.SavingsOrdersStore
import app.orders.ScheduledTransfersRepository
import app.orders.ScheduledTransfersStore
import app.orders.TransferSubmitter
import app.orders.TransfersRepository
import orders.DeleteOrderUseCase
import orders.RecurringOrdersUseCase
import orders.RecurringTransfersDeleter
import orders.SavingsOrdersUseCase
import orders.ConfiguredOrdersUseCase as ScheduledOrdersUseCase
import orders.ScheduledTransfersDeleter
import orders.presentation.OrdersOverviewViewModel
import app.orders.mapping.OrderItemMapper
import orders.details.mapper.SavingsOrderItems
import orders.details.mapper.OrderDetailsMapper
import orders.transferday.TransferDayViewModel
import velvator.CreateSavingsOrderViewModel
import app.talvetia.OrderDetailsViewModel
import app.payment2.PaymentServiceProvider
import app.product.ProductStore
import app.products2.ProductListProvider
import app.products2.AccountBlocker as RecurringOrderDeletion
import app.products2.CardBlocker as ScheduledOrderDeletion
import app.scheduling.SchedulerProvider
import app.sepa.SepaCreditTransferApi
import app.tracking2.TrackingService
import app.tracking4.TrackingReporter
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ordersModule: Module = module {

    // Stores that live as long as the user session scope
    scope(named("USER_SESSION")) {

        scopedOf(::SavingsOrdersStore)

        scopedOf(::RecurringTransfersStore)

        scopedOf(::ScheduledTransfersStore)
    }

    // Each TransfersRepository is new, but the RecurringTransfersStore it gets is the single
    // session instance, so cached recurring transfers outlive the repository.
    factory<TransfersRepository> {
        TransfersRepository(
            get<PaymentServiceProvider>(),
            get<SepaCreditTransferApi>(),
            getScope("USER_SESSION").get<RecurringTransfersStore>(),
            get<SchedulerProvider>(),
            get<FeatureFlags>()
        )
    }

    // Same pattern as above, with the session's ScheduledTransfersStore as the shared state.
    factory<ScheduledTransfersRepository> {
        ScheduledTransfersRepository(
            get<PaymentServiceProvider>(),
            get<SepaCreditTransferApi>(),
            getScope("USER_SESSION").get<ScheduledTransfersStore>(),
            get<SchedulerProvider>(),
            get<FeatureFlags>()
        )
    }

    // Unlike the two transfer repositories, this one takes no FeatureFlags or SEPA API.
    factory<SavingsOrdersRepository> {
        SavingsOrdersRepository(
            get<AccountServiceProvider>(),
            getScope("USER_SESSION").get<SavingsOrdersStore>(),
            get<SchedulerProvider>()
        )
    }

    // factoryOf resolves every constructor parameter by type, so each one must have a definition
    // reachable from the root scope.
    factoryOf(::TransferSubmitter)

    // ProductStore is not declared here and must be registered in the session scope elsewhere.
    factory<RecurringOrdersUseCase> {
        RecurringOrdersUseCase(
            get<TransfersRepository>(),
            getScope("USER_SESSION").get<ProductStore>()
        )
    }

    factory<ScheduledOrdersUseCase> {
        ScheduledOrdersUseCase(
            get<ScheduledTransfersRepository>(),
            getScope("USER_SESSION").get<ProductStore>()
        )
    }

    // Binds ScheduledTransfersDeleter under its own class. The definition below binds it again
    // under the aliased type, so both lookups resolve.
    factoryOf(::ScheduledTransfersDeleter)

    // Requests for the aliased type get a deleter backed by a fresh TransfersRepository.
    factory<RecurringOrderDeletion> {
        RecurringTransfersDeleter(get<TransfersRepository>())
    }

    factory<ScheduledOrderDeletion> {
        ScheduledTransfersDeleter(get<ScheduledTransfersRepository>())
    }

    factoryOf(::DeleteOrderUseCase)

    // Both ProductStore and ProductListProvider come from the session scope.
    factory<SavingsOrdersUseCase> {
        SavingsOrdersUseCase(
            get<SavingsOrdersRepository>(),
            getScope("USER_SESSION").get<ProductStore>(),
            getScope("USER_SESSION").get<ProductListProvider>()
        )
    }

    factoryOf(::SavingsOrderItems)

    factoryOf(::OrderDetailsMapper)

    factoryOf(::OrderItemMapper)

    // Parameters are taken by position from parametersOf, so callers must pass an Id first. A
    // missing or wrongly typed value fails at resolution.
    viewModel { (accountId: Id) ->
        CreateSavingsOrderViewModel(
            debtorId = accountId,
            getConfiguredProductsUseCase = getScope("USER_SESSION").get<ProductStore>(),
            schedulerProvider = get<SchedulerProvider>()
        )
    }

    // The Int is passed straight through; this module applies no range check.
    viewModel { (day: Int) ->
        TransferDayViewModel(transferDay = day)
    }

    // Callers must pass OrderDetails then SavingsOrderDetails in that order. The remaining
    // dependencies resolve from the graph.
    viewModel { (orderDetails: OrderDetails, savingsOrderDetails: SavingsOrderDetails) ->
        OrderDetailsViewModel(
            orderDetails = orderDetails,
            savingsOrderDetails = savingsOrderDetails,
            deleteOrderUseCase = get<DeleteOrderUseCase>(),
            savingsOrderRepository = get<SavingsOrdersRepository>(),
            schedulerProvider = get<SchedulerProvider>(),
            orderDataMapper = get<OrderDetailsMapper>(),
            savingOrderDataMapper = get<SavingsOrderItems>()
        )
    }

    // Takes no parameters, and it combines the recurring, scheduled and savings order use cases.
    viewModel {
        OrdersOverviewViewModel(
            schedulerProvider = get<SchedulerProvider>(),
            getConfiguredProductsUseCase = getScope("USER_SESSION").get<ProductStore>(),
            getRecurringTransfersUseCase = get<RecurringOrdersUseCase>(),
            getScheduledTransfersUseCase = get<ScheduledOrdersUseCase>(),
            getSavingsOrdersUseCase = get<SavingsOrdersUseCase>(),
            orderListMapper = get<OrderItemMapper>(),
            featureToggleService = get<FeatureFlags>()
        )
    }

    // New instance per lookup, with dependencies resolved by constructor type.
    factoryOf(::TrackingReporter)
}
