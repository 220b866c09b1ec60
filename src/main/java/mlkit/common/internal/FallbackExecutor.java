package mlkit.common.internal;

import java.util.concurrent.Executor;

/**
 * Executor that reports a RuntimeException thrown by the decorated executor and rethrows it.
 */
public final class FallbackExecutor implements Executor
{

    /** The primary executor to use. */
    public final Executor delegate;

    /** Checked to decide whether the fallback is used. */
    public final com.google.android.gms.tasks.a_2 condition;

    /** Fallback action. */
    public final com.google.android.gms.tasks.b_2 fallback;

    /** An error reporter. */
    public final com.google.android.gms.tasks.j_2 errorReporter;

    /**
     * Wrap the delegate with our own implementation.
     *
     * @param delegate The primary executor to use.
     * @param condition Checked to decide whether the fallback is used.
     * @param fallback The fallback action.
     * @param errorReporter The error reporter.
     */
    public FallbackExecutor(Executor delegate, com.google.android.gms.tasks.a_2 condition,
                     com.google.android.gms.tasks.b_2 fallback, com.google.android.gms.tasks.j_2 errorReporter)
    {
        this.delegate = delegate;
        this.condition = condition;
        this.fallback = fallback;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void execute(final Runnable command)
    {
        try
        {
            delegate.execute(command);
        }
        catch (RuntimeException origEx)
        {
            // The error is reported only when condition.a() returns false; otherwise fallback.a()
            // runs and nothing is reported.
            if (condition.a())
            {
                fallback.a();
            }
            else
            {
                // nothing to fallback just report the error
                errorReporter.b(origEx);
            }
            // Rethrown in both branches, so the caller still sees the delegate's failure; command
            // itself is not rerun here.
            throw origEx;
        }
    }

}
