/*
 * Declares the Koin module that wires the login area, telling the container how to build the
 * screens' view models and the services, trackers and network helpers they take. Each get() is
 * resolved by the container from the constructor parameter type it fills, so every type asked for
 * must be declared here or in another loaded module. Single entries are built once on first
 * request and then shared. Factory entries are built anew on each request, and viewModel entries
 * are tied to the lifecycle of the screen that asks for them.
 */
package app.login.injection

import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import com.solvevia.banking.login.screens.resetpin.ResetPinViewModel
import forgotpin.ForgotPinViewModel
import app.intent.WirelessSettingsChecker
import login.LoginViewModel
import logout.LogoutViewModel
import login.offline.OfflineViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import de.PinLoginViewModel
import app.product.NetworkRetryHandler
import tracking2.LoginTracker
import android.content.Context
import android.net.ConnectivityManager
import app.ads.SdkInitializer
import app.banking.support.SeededRandom
import app.countdown.CountdownController
import app.di5.AuthServiceDefinition
import app.di5.PlainInstanceFactory
import app.di5.FactoryAuthDefinition
import app.di5.WrappedServiceFactory
import app.otp.OtpInputViewModel
import com.solvevia.banking.base.security.authentication.AuthenticationService
import app.di5.SdkInitializerDefinition
import app.network4.ConnectivityCallbackMonitor
import app.network4.NetworkChecker
import app.network4.NetworkStateManager
import app.remotelogin.RemoteLoginManager
import auth.AuthService
import changepassword.ChangePasswordUseCase
import changepassword.presentation.ChangePasswordViewModel
import com.solvevia.banking.R
import config.AppConfig
import messages.MaintenanceBannerMapper

val loginModule = module {
    // Built once and shared by all callers; androidContext() throws unless the container was
    // started with an Android context.
    single { WirelessSettingsChecker(androidContext().packageManager, get()) }
    factory { LoginTracker(get()) }
    // The captcha service is outside this build, so the login asks for no captcha.
    single { AppConfig(isCaptchaEnabled = false, captchaSiteKey = "", helpUrl = androidContext().getString(R.string.open_account_url)) }
    // One code input for the app: the SMS enrollment types the code into the one that the
    // authentication chain waits on.
    single { WrappedServiceFactory().invoke(this, it) as OtpInputViewModel }
    // Each of these three definitions passes the current scope and the request's parameters to a
    // definition object and casts its result, so a mismatched type throws ClassCastException at
    // injection.
    factory { FactoryAuthDefinition().invoke(this, it) as AuthenticationService }
    factory { AuthServiceDefinition().invoke(this, it) as AuthService }
    factory { SdkInitializerDefinition().invoke(this, it) as SdkInitializer }
    single { RemoteLoginManager() }
    // Each request gets its own controller rather than a shared one.
    factory { CountdownController() }
    // The password change, confirmed by the user's device (app.di.SelectTransactionsModule, a second
    // version of these definitions, stays out of the build).
    factory { ChangePasswordUseCase(get(), get(), get(), get()) }
    // getSystemService can return null, so the cast is to a nullable type and a missing service
    // arrives as null instead of failing the cast.
    factory { NetworkChecker(androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?, get()) }
    // The network state that the offline screen waits on, one for the app, and the device's
    // reports of it.
    single { PlainInstanceFactory().invoke(this, it) as NetworkStateManager }
    // Same nullable lookup; a new monitor per request, while the state manager above stays shared.
    factory { ConnectivityCallbackMonitor(androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?, get()) }
    // Every mapper gets its own SeededRandom, so mappers share no random source.
    factory { MaintenanceBannerMapper(get(), SeededRandom()) }
    factory {
        NetworkRetryHandler(
            get(),
            get(),
            get()
        )
    }
    // Kept in the screen's ViewModelStore, so a configuration change reuses the same instance.
    viewModel {
        OfflineViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        LogoutViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ForgotPinViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        // Arguments resolve by type, so two parameters of one type resolve to the same definition.
        LoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        CredentialsLoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PinLoginViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { ChangePasswordViewModel(get(), get()) }
    // Built, like the view models above, once per owning screen.
    viewModel {
        ResetPinViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
}
