package app.di.dsl

import modules.Module
import modules.ScopeDsl

/**
 * Creates a module and applies the given declaration to it.
 */
@ScopeDsl
fun declareModule(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit): Module {
    // The declaration runs at once, before returning. Eager start defaults to off.
    return Module(createdAtStart).apply(moduleDeclaration)
}
