/*
 * Creates an OtpInputViewModel from the scope's SchedulerProvider alone. Unlike the factories here
 * typed as ViewModel, its result is declared as Any.
 */
package app.di5

import app.otp.OtpInputViewModel
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class WrappedServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        return OtpInputViewModel(
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
