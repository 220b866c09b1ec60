package di.modules2

import app.fenbemex.LinkedDevicesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import tracking3.Tracker

val module: Module = module {
    // A new Tracker is built on every request rather than shared.
    factoryOf(::Tracker)

    // The view model takes its provider from the scope named after the user.
    viewModel { (userName: String) ->
        LinkedDevicesViewModel(
            useCase = getScope(userName).get(),
            schedulerProvider = get()
        )
    }
}
