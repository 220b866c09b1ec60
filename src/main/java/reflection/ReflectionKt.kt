/*
 * Reflection helpers that find annotated fields, reduce any java.lang.reflect.Type to a concrete
 * Class, and read a BrokerRepository's fields and resource type through annotations. rawType
 * recurses through generic arrays and wildcards until it reaches a Class.
 */
package reflection

import annotations.IncludeIfNull
import annotations.ResourceType
import repository.BrokerRepository
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Only declaredFields are searched, so fields inherited from superclasses are never returned.
 */
fun Class<*>.annotatedWith(filterBy: Class<out Annotation>): List<Field> =
    declaredFields
        .filter { field -> field.isAnnotationPresent(filterBy) }

/**
 * For example, List<String> becomes List, List<String>[] becomes the List[] class, a type variable
 * T becomes Object, and ? extends Number becomes Number.
 */
fun Type.rawType(): Class<*> = when {
    this is Class<*> -> this // raw class
    this is ParameterizedType -> rawType as Class<*> // parameterized type
    this is GenericArrayType -> {
        val componentType: Type = this.genericComponentType
        val componentRawType: Class<*> = componentType.rawType()
        java.lang.reflect.Array.newInstance(componentRawType, 0).javaClass // array class of the component's raw type
    }
    this is TypeVariable<*> -> Any::class.java
    this is WildcardType -> this.upperBounds[0].rawType() // raw type of the first upper bound
    else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$this> is of type ${this.javaClass.name}")
}

@Suppress("unused")
val Type.isCollection: Boolean
    get() = Collection::class.java.isAssignableFrom(rawType())

/**
 * Each declared field is made accessible as a side effect. A field marked IncludeIfNull is kept
 * even when its value is null.
 */
fun <T : BrokerRepository> T.nonNullFields(): List<Pair<Field, Any?>> {
    val all = javaClass.declaredFields.map { it.apply { isAccessible = true } }
    val nonNull = all.filter { it.isAnnotationPresent(IncludeIfNull::class.java) || it.get(this) != null }
    return nonNull.map { field -> Pair(field, field.get(this)) }
}

fun BrokerRepository.typeFromResource(): String {
    // The cast throws if the class carries no ResourceType annotation.
    val resourceType = javaClass.getAnnotation(ResourceType::class.java) as ResourceType
    return resourceType.type
}
