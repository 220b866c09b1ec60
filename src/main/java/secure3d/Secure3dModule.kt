package secure3d

import app.di.dsl.declareModule
import secure3d.viewmodel.Secure3dViewModel
import tracking4.Tracker

val module = declareModule {
    // Tracker is built by Secure3dDependencyFactory, which takes the tracking service from the
    // container.
    factory<Tracker>(definition = Secure3dDependencyFactory())
    viewModel { (scopeId: String) ->
        Secure3dViewModel(
            // the interactor is resolved from the scope whose id is passed as first parameter
            enrollmentInteractor = m(scopeId).get(),
                tracker = get(),
        )
    }
}
