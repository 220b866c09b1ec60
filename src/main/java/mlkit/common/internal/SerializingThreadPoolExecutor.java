package mlkit.common.internal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

/**
 * Thread pool executor; a task submitted from a thread that has a task queue is queued there and
 * run after the task currently running on that thread.
 *
 */
@Ej.a_2
public class SerializingThreadPoolExecutor extends bk.u_2
{

    /**
     * Each thread has its own task queue, which stays null until runWithNewQueue runs on that
     * thread.
     */
    static final java.lang.ThreadLocal<Deque> currentQueue = new java.lang.ThreadLocal<>();

    private final ThreadPoolExecutor threadPool;

    public SerializingThreadPoolExecutor()
    {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();

        int processors = Runtime.getRuntime().availableProcessors();
        // Core and maximum size both equal the processor count; with an unbounded queue, no
        // threads beyond that are started.
        this.threadPool = new ThreadPoolExecutor(processors, processors, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new ThreadFactoryWrapper(threadFactory));
        // Idle threads, core ones included, end after 60 seconds.
        this.threadPool.allowCoreThreadTimeOut(true);
    }

    /** Gives the current thread a fresh task queue, then runs the runnable. */
    static void runWithNewQueue(Runnable runnable)
    {
        currentQueue.set(new ArrayDeque<>());
        runnable.run();
    }

    @NonNull
    @Override
    protected final Object a()
    {
        return this.threadPool;
    }

    @NonNull
    @Override
    protected final ExecutorService b()
    {
        return this.threadPool;
    }

    private static void drainTasks(Deque deque, Runnable runnable) {

        Ij.m_2.k(deque);

        // run now only if nothing else is queued; otherwise the running loop picks it up
        deque.add(runnable);
        // Example: inside task A the deque is [A]; execute(B) makes it [A, B], so this call
        // returns and B runs once A is removed.
        if (deque.size() <= 1) {
            do {
                runnable.run();
                deque.removeFirst();
                runnable = (Runnable) deque.peekFirst();
            } while (runnable != null);
        }
    }

    @Override
    public final void execute(@NonNull final Runnable runnable)
    {
        Deque deque = currentQueue.get();
        // When the deque holds two or more entries, the task goes to the pool instead.
        if (deque != null && deque.size() <= 1)
        {
            drainTasks(deque, runnable);
        }
        else
        {
            // currentQueue is read on the pool thread, so the task is queued there.
            this.threadPool.execute(() -> drainTasks(currentQueue.get(), runnable));
        }
    }

}
