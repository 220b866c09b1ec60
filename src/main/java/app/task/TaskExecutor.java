/*
 * Runs BaseTask instances one at a time on a single-thread scheduled pool and can hold tasks back
 * until the collector's session is established. executeOrDefer either executes a task or parks it
 * in a concurrent queue; after each task finishes, afterExecute checks whether a session ID now
 * exists and resubmits all parked tasks. The executor is its own rejection handler, so rejected
 * submissions are logged instead of throwing.
 */
package app.task;


import app.util.Logger;

import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ScheduledThreadPoolExecutor implements RejectedExecutionHandler, AutoCloseable {
    /**
     * Log tag.
     */
    private final String tag = TaskExecutor.class.getSimpleName();

    /**
     * Tasks parked by executeOrDefer; a concurrent queue because callers add from their own
     * threads while afterExecute drains it on the worker thread.
     */
    private Queue<Runnable> queue;

    /**
     * Instantiates a new Task executor.
     */
    public TaskExecutor() {
        // A single core thread, so tasks run one at a time.
        super(1);

        this.queue = new ConcurrentLinkedQueue<Runnable>();
        this.setRejectedExecutionHandler(this);
    }

    public void executeOrDefer(Runnable task, boolean defer) {
        long nowTime = new Date().getTime();
        if (defer && app.core.SasCollector.getCollectorInstance().getSession().getCurrentSessionId() == null ||
                app.core.SasCollector.getCollectorInstance().getSession().isSessionTimeout(nowTime)) {
            Logger.info(tag, "Session not yet established, deferring execution of %s", task.getClass().getSimpleName());
            queue.add(task);
        } else {
            this.execute(task);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Parked tasks are only released here, so they wait until some other task finishes after
        // the session ID appears.
        if(queue.size() > 0) {
            if (app.core.SasCollector.getCollectorInstance().getSession().getCurrentSessionId() != null) {
                Logger.debug(tag, "Session is established, executing %d deferred tasks", queue.size());

                Runnable task;
                while ((task = queue.poll()) != null) {
                    this.execute(task);
                }
            }
        }

        super.afterExecute(r, t);
    }

    /**
     * Closes this resource, relinquishing any underlying resources.
     */
    @Override
    public void close() {
        // As ExecutorService.close: no new tasks, then wait until the running ones have finished.
        shutdown();
        try {
            // Waits in one-day slices until running and queued tasks have finished; an interrupt
            // cancels the rest and restores the thread's interrupt flag.
            while (!awaitTermination(1L, TimeUnit.DAYS)) {
            }
        } catch (InterruptedException e) {
            shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void execute(Runnable task) {
        // Anything that is not a BaseTask is logged and dropped, and this also applies to parked
        // tasks resubmitted from afterExecute.
        if (task instanceof BaseTask) {
            Logger.debug(tag, "Executing " + task.getClass().getName());
            super.execute(task);
        } else {
            Logger.error(tag, "Unrecognized task class: " + task.getClass().getName());
        }
    }

    /**
     * Logs a rejected execution.
     *
     * @param r        the runnable
     * @param executor the executor
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Replaces the default abort policy, so submitting after shutdown logs an error instead of
        // throwing RejectedExecutionException.
        Logger.error(tag, "Execution rejection for " + r.getClass().getName());
    }


}
