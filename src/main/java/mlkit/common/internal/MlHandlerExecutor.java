package mlkit.common.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A singleton Handler-Executor pair capable of {@link #post(Runnable) executing} ML-related work within the
 * application.
 * 
 */
@Ej.a_2
public class MlHandlerExecutor
{

    /**
     * Guards the lazy creation of instance.
     */
    private static final Object lock = new Object();

    @GuardedBy("lock")
    @Nullable
    private static MlHandlerExecutor instance;

    private final Handler handler;

    private MlHandlerExecutor(Looper looper)
    {
        this.handler = new bk.a_2(looper);
    }

    /**
     * Gets the singleton instance for handler.
     * @return singleton instance of {@link MlHandlerExecutor}
     */
    @Ej.a_2
    @NonNull
    public static MlHandlerExecutor getInstance()
    {
        MlHandlerExecutor result;
        synchronized (lock)
        {
            // The first call creates the thread and instance; later calls reuse them.
            if (instance == null)
            {
                // 9 is passed as the priority of the handler thread.
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                // The thread is started before getLooper, which returns null for a thread that is
                // not running.
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                // The handler thread is never quit, so it runs for as long as the process does.
                instance = new MlHandlerExecutor(looper);
            }
            result = instance;
        }

        return result;
    }

    /**
     * Obtains the singleton instance of the {@link Executor} associated with the {@link MlHandlerExecutor} itself.
     * @return singleton instance of {@link Executor}
     */
    @Ej.a_2
    @NonNull
    public static Executor getExecutor()
    {
        // The same shared executor every time, independent of any instance.
        return HandlerExecutor.INSTANCE;
    }

    static Handler getHandler(MlHandlerExecutor executor)
    {
        return executor.handler;
    }

    /**
     * Submits a background task to the shared executor that can be completed later in the future.
     * @param task the callable task that can be completed
     * @param <ResultT> any kind of result produced from the completion.
     * @return a task whose completion will inform the caller regarding the completion status.
     */
    @Ej.a_2
    @NonNull
    public <ResultT> Task<ResultT> submit(@NonNull Callable<ResultT> task)
    {
        com.google.android.gms.tasks.j_2<ResultT> taskCompletionSource = new com.google.android.gms.tasks.j_2<>();
        TaskRunnable runnable = new TaskRunnable(task, taskCompletionSource);
        // The returned task is taken from taskCompletionSource, which runnable was built with.
        post(runnable);
        return taskCompletionSource.a();
    }

    /**
     * Runs the given runnable on the shared executor.
     * @param runnable the runnable to be processed
     */
    @Ej.a_2
    public void post(@NonNull Runnable runnable)
    {
        // Goes through getExecutor(), not this object's own handler field.
        getExecutor().execute(runnable);
    }
}
