/*
 * A Koin definition that builds a Tracker from the trackingService resolved in the given scope;
 * its parameters are ignored.
 */
package secure3d

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as b_2
import tracking4.Tracker

internal class Secure3dDependencyFactory : Function2<b_2, a_2, Tracker> {
    override fun invoke(scope: b_2, it: a_2): Tracker {
        with(scope) {
            return Tracker(trackingService = get())
        }
    }
}
