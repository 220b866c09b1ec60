package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import garvotia.DataUriSaver

/**
 * Builds DataUriSaver. The scope must be able to supply its filesProvider dependency.
 */
class DataUriSaverDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = DataUriSaver(
        filesProvider = scope.get()
    )
}
