package login

import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Background work on the io scheduler, the rest on the test's thread: the device's confirmation
 * steps time out on the io scheduler, which the trampoline would wait out before going on.
 */
internal val ioSchedulers = object : SchedulerProvider {
    override val ioScheduler = Schedulers.io()
    override val mainThreadScheduler = Schedulers.trampoline()
    override val computationScheduler = Schedulers.trampoline()
}
