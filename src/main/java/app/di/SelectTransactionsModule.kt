/*
 * Registers a factory for ChangePasswordUseCase and a view model definition for
 * ChangePasswordViewModel, and each resolves its constructor arguments through get(). The view
 * model's changePasswordUseCase argument can be satisfied by the factory declared above.
 */
package app.di

import app.di.dsl.declareModule
import changepassword.ChangePasswordUseCase
import changepassword.presentation.ChangePasswordViewModel

internal object SelectTransactionsModule {
    val module = declareModule {
        factory {
            ChangePasswordUseCase(
                userManager = get(),
                selfServiceProvider = get(),
                authenticationService = get(),
                schedulerProvider = get()
            )
        }
        viewModel {
            ChangePasswordViewModel(
                savedStateHandle = get(),
                changePasswordUseCase = get(),
                userManager = get()
            )
        }
    }
}
