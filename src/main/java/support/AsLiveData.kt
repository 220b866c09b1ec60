package support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The read-only view of a mutable live data, for exposing it from a view model.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
