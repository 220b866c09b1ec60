// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.parser

import com.undabot.izzy.annotations.Type

/**
 * The resource classes the parser knows, found by the JSON:API type of their @Type annotation.
 */
class IzzyConfiguration(vararg val resourceTypes: Class<*>) {

    fun classFor(type: String?): Class<*>? =
        resourceTypes.firstOrNull { it.getAnnotation(Type::class.java)?.type == type }

    fun typeOf(resource: Class<*>): String? = resource.getAnnotation(Type::class.java)?.type

    companion object {
        operator fun invoke(resourceTypes: Array<out Class<*>>) = IzzyConfiguration(*resourceTypes)
    }
}
