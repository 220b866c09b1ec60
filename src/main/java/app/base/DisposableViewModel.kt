/*
 * Collects a ViewModel's RxJava subscriptions in one CompositeDisposable. Subclasses add them
 * directly or through addTo, and onCleared ends them all.
 */
package app.base

import androidx.lifecycle.ViewModel

abstract class DisposableViewModel : ViewModel() {

    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    protected open fun addDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        disposables.add(disposable)
    }

    protected fun io.reactivex.rxjava3.disposables.Disposable.addTo() = addDisposable(this)

    protected open fun removeDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        disposables.remove(disposable)
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite usable for new ones,
     * unlike the dispose() in onCleared.
     */
    protected open fun disposeAll() {
        disposables.clear()
    }

    /**
     * dispose() runs before super.onCleared, once this ViewModel is finished for good.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
