package secure3d

import com.solvevia.banking.base.security.secure3d.LockManager
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import secure3d.viewmodel.Secure3dViewModel
import tracking4.Tracker

val module = module {
    // Tracker is built by Secure3dDependencyFactory, which takes the tracking service from the
    // container.
    factory<Tracker>(definition = Secure3dDependencyFactory())
    // One per app: it holds the payment waiting for the customer's 3-D Secure approval.
    single { LockManager(get(), get(), get()) }
    viewModel { (scopeId: String) ->
        Secure3dViewModel(
            // the interactor is resolved from the scope whose id is passed as first parameter
            secure3dCardRepository = getScope(scopeId).get(),
                trackingManager = get(),
                schedulerProvider = get(),
        )
    }
}
