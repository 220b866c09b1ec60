package app.googlepay

import app.googlepay.enrollment.GooglePayCardEnrollment
import app.tracking.Tracker
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import enrollment.EnrollmentViewStateFactory
import googlepay.enrollment.GooglePayEnrollmentViewModel
import app.googlepay2.GooglePayEnrollmentViewModel as InAppVerifyViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * One token manager for the app, so the home screen and the card screens share its token list.
 */
val googlePayModule = module {
    single { GooglePayTokenManager(androidContext()) }

    // The wallet enrollment page of a card; the card cache and the MFA steps come from the scope
    // whose id is the first parameter (the user session).
    viewModel { (scopeId: String, details: GooglePayCardDetails) ->
        val session = getScope(scopeId)
        GooglePayEnrollmentViewModel(
            details.card,
            GooglePayCardEnrollment(get(), session.get(), get(), get(), session.get(), get()),
            get(),
            get(),
            Tracker(get()),
            EnrollmentViewStateFactory(details),
        )
    }

    // The wallet's in-app verification: the cards whose wallet token waits for the bank's
    // verification, from the scope whose id is the parameter (the user session).
    viewModel { (scopeId: String) ->
        val session = getScope(scopeId)
        InAppVerifyViewModel(GooglePayCardEnrollment(get(), session.get(), get(), get(), session.get(), get()), get())
    }
}
