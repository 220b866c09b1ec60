package app.di5

import androidx.lifecycle.ViewModel
import app.googlepay.GooglePayTokenManager
import app.scheduling.SchedulerProvider
import app.tracking.Tracker
import com.solvevia.banking.api.card.model.Card
import cy.b_2
import enrollment.EnrollmentViewStateFactory
import googlepay.enrollment.GooglePayEnrollmentViewModel
import app.googlepay.enrollment.GooglePayCardEnrollment
import Yx.a_2

class CardViewModelFactory : Function2<b_2, a_2, ViewModel> {
    /**
     * The Card is requested by class just like the services, with the same two null arguments.
     */
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // All six lookups finish before the constructor runs, so a failure in any one prevents
        // creation.
        return GooglePayEnrollmentViewModel(
            card = scope.f(Card::class, null, null),
            enrollment = scope.f(GooglePayCardEnrollment::class, null, null),
            schedulerProvider = scope.f(SchedulerProvider::class, null, null),
            googlePayTokenManager = scope.f(GooglePayTokenManager::class, null, null),
            tracker = scope.f(Tracker::class, null, null),
            enrollmentViewStateFactory = scope.f(EnrollmentViewStateFactory::class, null, null),
        )
    }
}
