/*
 * Holds an optional close handler that takes a value of type T.
 */
package injection

data class Callbacks<T: Any>(val onClose: ((T) -> Unit)? = null)
