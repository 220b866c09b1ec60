package app.di.dsl

import injection.KoinDefinition
import kotlin.reflect.KClass
import modules.ScopeApi
import reflection.typeName

/**
 * Adds [clazz] to the secondary types of this definition and registers a mapping for it in the
 * module.
 */
@ScopeApi
fun <S : Any> KoinDefinition<out S>.declareScopedInstance(clazz: KClass<S>): KoinDefinition<out S> {
    // Adding with + builds a new collection instead of mutating the old one.
    factory.definition.secondaryTypes = factory.definition.secondaryTypes + clazz
    val qualifier = factory.definition.qualifier
    val scopeQualifier = factory.definition.scopeQualifier
    // Key shape is type:qualifier:scope. The qualifier part is left empty when there is none,
    // giving "<type>::<scope>".
    val key = "${typeName(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"

    module.addMapping(key, factory)

    return this
}
