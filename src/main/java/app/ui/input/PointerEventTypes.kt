/*
 * Wraps an Int in an inline value class; because the constructor is private, only the four
 * companion constants, holding 0 to 3, can be created.
 */
package app.ui.input

import api.StableApi

@StableApi
@JvmInline
internal value class PointerEventTypes private constructor(private val value: Int) {
    @StableApi
    companion object {
        val Unknown = PointerEventTypes(0)
        val Press = PointerEventTypes(1)
        val Release = PointerEventTypes(2)
        val Move = PointerEventTypes(3)
    }
}
