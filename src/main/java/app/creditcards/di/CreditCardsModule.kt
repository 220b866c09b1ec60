/*
 * Registers Koin dependency definitions for the credit card screens. A session scope holds shared
 * card, transaction-cache and refresher instances. Plain factories build repositories, loaders and
 * PIN helpers afresh on each request, and view models are built from runtime parameters. Each
 * parameterized view model takes the id of an open scope first, so callers must pass their
 * parametersOf values in the exact order destructured here, and that scope must exist before the
 * view model is requested.
 */
package app.creditcards.di

import app.welvizo.CardDetailsListBuilder as CardItemsBuilder
import app.welvizo.CardDetailsViewModel as CardViewModel
import app.card.control.CardSelectionItem
import cardsettings.CategoryControlViewModel
import app.brimetix.PinLetterViewModel as CardLimitViewModel
import fenroria.CardReplacementViewModel as CardPaymentViewModel
import app.banking.cache.CardTransactionCache
import app.cache.TransactionCache
import app.card3.CardFollowUpProvider
import app.card3.CardProvider
import app.card3.CardSelectionFilter
import app.card3.ConfiguredCardPinUpdater
import app.card3.ConfiguredCardPinVerifier
import app.card3.CredentialLookupUseCase
import app.card3.EncryptionParametersProvider
import app.card3.ProcessMetadataProvider
import app.products2.CardTransactionRefresher
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.creditcards.domain.ActivationPinValidator
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationInitPinViewModel
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationViewModel
import com.solvevia.banking.creditcards.screens.valralia.CountryControlViewModel
import app.card.mfa.CardMfaAuthenticator as CardLimitValidator
import evdenia.PinLetterItemFactory as CardLimitUpdater
import app.cardoptions.CardOptionsBuilder
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import shippingaddress.ShippingAddressService as CardPaymentLoader
import shippingaddress.CardReplacementService as PaymentAccountLoader
import security.pin.EncryptionWrapper
import security.pin.PinEncryptor
import app.card.CardControlRepository
import app.card.ConfiguredCardRepository as CardPaymentRepository
import app.card.ShippingAddressRepository as CardPinRepository
import app.card.EncryptionParametersProvider as EncryptionParametersRepository
import app.card.ProcessMetaDataProvider as ProcessMetadataRepository
import app.scheduling.SchedulerProvider
import secure3d.cards.CardControlPageViewModel
import secure3d.cards.SecureCardsViewModel
import session.CardSelectionProvider
import app.tracking2.TrackingService

val creditCardsModule = module {
    // Definitions living as long as the user session scope
    scope(named("USER_SESSION")) {
        scopedOf(::CardControlRepository)
        scopedOf(::CardProvider)
        scopedOf(::CardFollowUpProvider)
        scopedOf(::TransactionCache)
        scopedOf(::CardTransactionCache)
        scopedOf(::CardTransactionRefresher)
    }

    // factoryOf builds a new instance on every resolution, with constructor arguments resolved by
    // type.
    factoryOf(::CardPaymentRepository)
    factoryOf(::CardPinRepository)
    factoryOf(::EncryptionParametersRepository)
    factoryOf(::ProcessMetadataRepository)
    // This factory looks up the scope whose id is "USER_SESSION" when it is called, so resolution
    // fails unless a scope was created with exactly that id.
    factory { CardProvider(getScope("USER_SESSION").get()) }
    factoryOf(::CredentialLookupUseCase)
    factory { CardPaymentLoader(get()) }
    factory { PaymentAccountLoader(get()) }
    factoryOf(::CardLimitValidator)
    factoryOf(::CardLimitUpdater)
    factoryOf(::ConfiguredCardPinUpdater)
    factoryOf(::ConfiguredCardPinVerifier)
    factoryOf(::EncryptionParametersProvider)
    factoryOf(::ProcessMetadataProvider)
    factoryOf(::CardSelectionFilter)
    // Binds the CardSelectionProvider type to a new CardSelectionFilter whose two constructor
    // arguments both come from the "USER_SESSION" scope.
    factory<CardSelectionProvider> { CardSelectionFilter(getScope("USER_SESSION").get(), getScope("USER_SESSION").get()) }

    // ViewModels; the first parameter is the id of the scope to resolve session dependencies from
    // The own name of a card (its details' name row), then the name it has now.
    viewModel { (scopeId: String, name: String) -> customname.CustomNameViewModel(name, getScope(scopeId).get(), get()) }
    // Each get() is resolved by the type of its constructor parameter. The third, fifth and sixth
    // arguments come from the caller's scope, and the rest come from the root.
    viewModel { (scopeId: String, id: Id, type: CardType) ->
        CardViewModel(
            id,
            type,
            getScope(scopeId).get(),
            get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get()
        )
    }
    // The first two dependencies come from the caller's scope, so that scope must hold those
    // types, while the last three come from the root.
    viewModel { (scopeId: String) ->
        SecureCardsViewModel(
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get(),
            get()
        )
    }
    // All six dependencies come from the caller's scope, so a missing type there fails the whole
    // view model, and arguments is passed through as the selected card item.
    viewModel { (scopeId: String, arguments: CardSelectionItem.NormalItem) ->
        CardControlPageViewModel(
            arguments,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get()
        )
    }
    viewModel { (scopeId: String, card: Card) ->
        CategoryControlViewModel(card, getScope(scopeId).get(), getScope(scopeId).get())
    }
    viewModel { CardConfigurationInitPinViewModel() }
    // Only the first dependency comes from the caller's scope, and dto and argument are appended
    // after the six root-resolved arguments.
    viewModel { (scopeId: String, dto: CardConfigurationDTO, argument: String) ->
        CardConfigurationViewModel(
            getScope(scopeId).get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            dto,
            argument
        )
    }
    // The loaders are fetched with explicit type arguments because they are stored in locals. They
    // are then passed in the reverse of the order they are fetched: paymentLoader first, then
    // accountLoader.
    viewModel { (scopeId: String, card: Card, flag: Boolean, argument: String) ->
        val accountLoader = getScope(scopeId).get<PaymentAccountLoader>()
        val paymentLoader = getScope(scopeId).get<CardPaymentLoader>()
        val scheduler = getScope(scopeId).get<SchedulerProvider>()
        CardPaymentViewModel(card, flag, argument, paymentLoader, accountLoader, scheduler)
    }
    // The card from the parameters goes third, between the scoped dependency and two root-resolved
    // ones.
    viewModel { (scopeId: String, card: Card) ->
        CardLimitViewModel(
            get(),
            getScope(scopeId).get(),
            card,
            get(),
            get()
        )
    }
    // viewModelOf takes no scope id, so none of its constructor arguments are fetched from a scope
    // by id.
    viewModelOf(::CountryControlViewModel)

    factoryOf(::CardItemsBuilder)
    factoryOf(::CardOptionsBuilder)
    factoryOf(::ActivationPinValidator)

    // singleOf keeps one instance for the whole Koin application, outliving any session scope.
    singleOf(::EncryptionWrapper)
    singleOf(::PinEncryptor)

    factoryOf(::TrackingService)
}
