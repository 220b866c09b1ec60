/*
 * Holds a ScopeQualifier together with a Module as one read-only internal pair.
 */
package app.di.dsl

import modules.Module
import modules.ScopeDsl
import qualifier.ScopeQualifier

@ScopeDsl
internal class ScopeModule(
    val scopeQualifier: ScopeQualifier,
    val module: Module
)
