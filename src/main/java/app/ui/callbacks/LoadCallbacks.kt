package app.ui.callbacks

import image.Image

/**
 * Callbacks for the stages of a load.
 */
interface LoadCallbacks {
    /** Called with the placeholder image.  */
    fun onPlaceholder(placeholder: Image?) {}

    /** Called if the load is successful.  */
    fun onResult(result: Image) {}

    /** Called if the load fails.  */
    fun onError(error: Image?) {}
}
