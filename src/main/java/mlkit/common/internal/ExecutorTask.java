package mlkit.common.internal;

import java.util.concurrent.Executor;

/**
 * Pairs an executor with the runnable to run on it.
 */
final class ExecutorTask {

    final Executor executor;

    final Runnable runnable;

    ExecutorTask(Executor executor, Runnable runnable,
            ConstructorAccessToken constructorAccessToken) {
        // constructorAccessToken is only part of the signature and is not kept.
        this.executor = executor;
        this.runnable = runnable;
    }
}
