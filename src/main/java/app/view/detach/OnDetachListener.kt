/*
 * Callback that DetachListenerList.dispatchDetach invokes when its view is told it is detaching.
 */
package app.view.detach

interface OnDetachListener {

    @k.m0_2
    fun onDetach()
}
