/*
 * Declares a single reset operation whose meaning each implementer defines.
 */
package app.fragment

interface Resettable {
    fun reset()
}
