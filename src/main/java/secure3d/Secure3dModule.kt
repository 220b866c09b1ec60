package secure3d

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import secure3d.viewmodel.Secure3dViewModel
import tracking4.Tracker

val module = module {
    // Tracker is built by Secure3dDependencyFactory, which takes the tracking service from the
    // container.
    factory<Tracker>(definition = Secure3dDependencyFactory())
    viewModel { (scopeId: String) ->
        Secure3dViewModel(
            // the interactor is resolved from the scope whose id is passed as first parameter
            secure3dCardRepository = getScope(scopeId).get(),
                trackingManager = get(),
        )
    }
}
