package app.base

import androidx.lifecycle.ViewModel

abstract class DisposableViewModel : ViewModel() {

    private val disposables: co.a_2 = co.a_2()

    protected open fun addDisposable(disposable: co.b_2) {
        disposables.c(disposable)
    }

    protected open fun removeDisposable(disposable: co.b_2) {
        disposables.a(disposable)
    }

    protected open fun disposeAll() {
        disposables.f()
    }

    /**
     * b() runs before super.onCleared, once this ViewModel is finished for good.
     */
    override fun onCleared() {
        disposables.b()
        super.onCleared()
    }
}
