/*
 * Pairs a KotlinType with a nullability flag, exposed read-only as isNullable.
 */
package app.model2

import types.KotlinType

class TypeWrapper(val type: KotlinType, private val nullable: Boolean) {

    val isNullable: Boolean
        get() = nullable
}
