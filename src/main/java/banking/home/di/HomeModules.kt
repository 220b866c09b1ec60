/*
 * Koin module wiring the home and consent screens: both view models register with viewModelOf, and
 * the repositories, use cases and tracker with factoryOf, so Koin builds each one from its
 * constructor parameters.
 */
package banking.home.di

import app.banking.cache.RegulatoryUpdateRepository
import app.banking.cache.TermsConsentRepository
import app.tracking3.BottomNavTracker
import com.solvevia.banking.home.screens.HomeViewModel
import com.solvevia.banking.home.screens.consent.ConsentViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import belrivex.usecases.ConsentListUseCase
import belrivex.usecases.ConsentRequestIdsUseCase
import belrivex.usecases.TermsConsentMessagesUseCase

val homeModule = module {
  viewModelOf(::HomeViewModel)

  // factoryOf yields a new instance on every injection, so these objects are not shared between
  // the view models.
  factoryOf(::TermsConsentRepository)

  factoryOf(::RegulatoryUpdateRepository)

  factoryOf(::ConsentListUseCase)

  factoryOf(::ConsentRequestIdsUseCase)

  factoryOf(::TermsConsentMessagesUseCase)

  viewModelOf(::ConsentViewModel)

  factoryOf(::BottomNavTracker)
}
