/*
 * Creates a ModuleBuilder, runs the optional configuration block on it, then calls start() when
 * createdAtStart is true; createModule always passes true.
 */
package app.di.dsl

import app.di.dsl.ModuleBuilder
import modules.ModuleDsl

@ModuleDsl
fun createModule(block: (ModuleBuilder.() -> Unit)?): ModuleBuilder {
    return buildModule(createdAtStart = true, block)
}

@ModuleDsl
fun buildModule(createdAtStart: Boolean, block: (ModuleBuilder.() -> Unit)?): ModuleBuilder {
    // The block runs before start(), and a null block still yields a builder.
    return ModuleBuilder.create().apply { block?.invoke(this) }.apply {
        if (createdAtStart) start()
    }
}
