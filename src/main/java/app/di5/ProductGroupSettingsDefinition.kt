/*
 * Builds ProductGroupSettings with no arguments; neither the scope nor the parameters holder is
 * read.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import productgroup.ProductGroupSettings

class ProductGroupSettingsDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = ProductGroupSettings()
}
