/*
 * Observes LiveData for a lifecycle owner, calling the callback only for non-null values.
 */
package app.banking.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(this, Observer { it?.run(observer) })
}
