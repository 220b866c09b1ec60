/*
 * Gives callers io, main-thread and computation schedulers without fixing which ones.
 */
package app.scheduling

import io.reactivex.rxjava3.core.Scheduler

interface SchedulerProvider {
    val ioScheduler: Scheduler
    val mainThreadScheduler: Scheduler
    val computationScheduler: Scheduler
}
