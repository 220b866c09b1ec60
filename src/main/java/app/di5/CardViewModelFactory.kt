/*
 * Constructs a GooglePayEnrollmentViewModel from six collaborators resolved from the Koin scope,
 * including the Card to enroll. The ViewModel return type lets it serve as a view-model definition
 * taking a scope and a parameters holder.
 */
package app.di5

import androidx.lifecycle.ViewModel
import app.googlepay.GooglePayTokenManager
import app.scheduling.SchedulerProvider
import app.tracking.Tracker
import com.solvevia.banking.api.card.model.Card
import org.koin.core.scope.Scope as b_2
import enrollment.EnrollmentViewStateFactory
import googlepay.enrollment.GooglePayEnrollmentViewModel
import app.googlepay.enrollment.GooglePayCardEnrollment
import org.koin.core.parameter.ParametersHolder as a_2

class CardViewModelFactory : Function2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // The Card comes from a scope lookup, not from the parameters holder, so the card enrolled
        // is whichever Card this scope has bound.
        return GooglePayEnrollmentViewModel(
            card = scope.get(Card::class, null, null),
            enrollment = scope.get(GooglePayCardEnrollment::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            googlePayTokenManager = scope.get(GooglePayTokenManager::class, null, null),
            tracker = scope.get(Tracker::class, null, null),
            enrollmentViewStateFactory = scope.get(EnrollmentViewStateFactory::class, null, null),
        )
    }
}
