package mlkit.common.internal;

/**
 * Releases ownership after running an action.
 */
public final class CloseAfterRunnable implements Runnable
{

    /**  The owner. */
    public final ThreadOwner owner;

    /** The action  to run. */
    public final Runnable task;

    /**
     * Release ownership after the runnable task runs.
     *
     * @param owner The resources needing ownership.
     * @param task The runnable to run.
     */
    public CloseAfterRunnable(ThreadOwner owner, Runnable task)
    {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run()
    {
        // The guard is taken before task runs and is closed even if task throws.
        try (ThreadOwnershipGuard guard = new ThreadOwnershipGuard(owner, null))
        {
            task.run();
        }
    }

}
