/*
 * Exposes MutableLiveData as read-only LiveData by upcasting the instance.
 */
package app.banking.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> {
    return this
}
