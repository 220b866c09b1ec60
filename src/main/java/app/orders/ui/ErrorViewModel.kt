/*
 * Keeps a private SingleLiveEvent of Throwable and exposes it to observers only as read-only
 * LiveData.
 */
package app.orders.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.scheduling.SingleLiveEvent

class ErrorViewModel : ViewModel() {

    private val mutableErrors: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val errors: LiveData<Throwable> = mutableErrors
}
