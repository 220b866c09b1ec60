/*
 * Supplies RxJava's io and computation schedulers and the Android main-thread scheduler, looked up
 * anew on each property read.
 */
package app.scheduling

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class AppSchedulers : SchedulerProvider {
    override val ioScheduler: Scheduler
        get() = Schedulers.io()
    override val mainThreadScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
    override val computationScheduler: Scheduler
        get() = Schedulers.computation()
}
