package app.googlepay

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * One token manager for the app, so the home screen and the card screens share its token list.
 */
val googlePayModule = module {
    single { GooglePayTokenManager(androidContext()) }
}
