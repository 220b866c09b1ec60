/*
 * Declares the Koin bindings for the card screens: the repository, mapper and tracker are built
 * fresh on each request, and each of the two view models receives the Card that the caller passes
 * in as a parameter.
 */
package card.di

import app.mellenix.MelleNixRegistrationMapper
import app.personalinfo.CustomerDetailsCombiner
import app.product.CountryNameResolver
import card.repository.CardRepository
import card.tracking.CardTracker
import card.verification.MelleNixEnrollmentViewModel
import mellenix.registration.MelleNixRegistrationViewModel
import com.solvevia.banking.api.card.model.Card
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import xpay.XPayApi

val cardModule = module {
    // The XPayApi type is named explicitly, while the second argument's type is inferred from the
    // constructor.
    factory { CardRepository(get<XPayApi>(), get()) }
    factory { MelleNixRegistrationMapper(get<CountryNameResolver>()) }
    // The card screens' analytics events, on the app's tracking service.
    factory { CardTracker(get()) }
    viewModel { params -> createCardState(params) }
    viewModel { params -> createCardDetails(params) }
}

private fun Scope.createCardState(params: ParametersHolder): MelleNixEnrollmentViewModel {
    // Destructuring reads the first parameter as a Card, so the caller must supply the card when
    // requesting this view model.
    val (card: Card) = params
    return MelleNixEnrollmentViewModel(get<CardRepository>(), card, get())
}

private fun Scope.createCardDetails(params: ParametersHolder): MelleNixRegistrationViewModel {
    val (card: Card) = params
    return MelleNixRegistrationViewModel(
        get<MelleNixRegistrationMapper>(),
        // Customer details are resolved from the user session scope
        getScope("USER_SESSION").get<CustomerDetailsCombiner>(),
        get(),
        get<CardRepository>(),
        card,
    )
}
