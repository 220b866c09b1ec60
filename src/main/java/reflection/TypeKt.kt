package reflection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The class of a type, without its type arguments; type variables and wildcards give Object.
 */
fun Type.getRawType(): Class<*> = when (this) {
    is Class<*> -> this
    is ParameterizedType -> rawType as Class<*>
    else -> Any::class.java
}

fun Type.isCollectionType(): Boolean = Collection::class.java.isAssignableFrom(getRawType())
