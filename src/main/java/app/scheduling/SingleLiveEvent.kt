package app.scheduling

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Each set value reaches at most one observer, once.
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    // Set by each new value and cleared by the first observer that gets it
    private val pending = AtomicBoolean(false)

    private fun Observer<in T>.notifyIfPending(value: T) {
        if (pending.compareAndSet(true, false)) {
            onChanged(value)
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one observer gets each value, because the first wrapper to clear the flag stops the
        // rest.
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, Observer { observer.notifyIfPending(it) })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before dispatch, because the wrapper checks it during
        // super.setValue.
        pending.set(true)
        super.setValue(t)
    }

    /** Sets the value; on the main thread only. */
    @MainThread
    fun send(value: T) = setValue(value)

    /** Sets the value from any thread; observers get it on the main thread. */
    fun post(value: T) = postValue(value)
}
