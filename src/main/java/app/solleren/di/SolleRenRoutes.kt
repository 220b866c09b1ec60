package app.solleren.di

import kotlinx.serialization.Serializable

sealed interface SolleRenRoutes {

    @Serializable
    data object AmountScreen : SolleRenRoutes

    @Serializable
    data object IntroScreen : SolleRenRoutes

    @Serializable
    data object IntroConsentScreen : SolleRenRoutes


    @Serializable
    data object IntroPartnerScreen : SolleRenRoutes

    @Serializable
    data object BarcodeScreen : SolleRenRoutes

    @Serializable
    data object NoneRoute : SolleRenRoutes
}
