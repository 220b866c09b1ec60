package mlkit.common.internal;

import java.io.Closeable;

/**
 * A scoped thread ownership of a {@link ThreadOwner}. Release is performed through the
 * {@link Closeable} interface.
 */
final class ThreadOwnershipGuard implements Closeable {

    final ThreadOwner owner;

    /**
     * Takes ownership of the resources for the current thread; fails if another thread holds it.
     *
     * @param owner The resources to gain ownership of.
     * @param constructorAccessMarker marker argument, unused.
     */
    ThreadOwnershipGuard(ThreadOwner owner,
              ConstructorAccessMarker constructorAccessMarker)
    {
        this.owner = owner;
        // getAndSet records the current thread and returns the previous holder, so the condition
        // is true only when no thread held it.
        Ij.m_2.o(ThreadOwner.threadHolder(owner).getAndSet(Thread.currentThread()) == null);
    }

    @Override
    public final void close()
    {
        // The holder is cleared before notifyReleased, so that call finds the owner free.
        ThreadOwner.threadHolder(owner).set(null);
        ThreadOwner.notifyReleased(owner);
    }

}
