package snapshot.observer

import androidx.compose.runtime.l0_2
import androidx.compose.runtime.snapshots.g_2

/**
 * The interface to implement to observe state changes regardless of the snapshot in which they are made.
 */
@l0_2
internal interface SnapshotObserver {

    /**
     * Create observer handle. If the returned handle is non-null, it is passed to [onApplied] call of the
     * same snapshot.
     */
    fun createObserverHandle(
        parent: g_2?,
        readonly: Boolean,
    ): ObserverPair? = null

    /**
     * Called with the set of changed states.
     */
    fun onChanged(
        snapshot: g_2,
        changed: Set<Any>,
    ) {
    }

    /**
     * Called when a snapshot was applied.
     */
    fun onApplied(
        snapshot: g_2,
        parent: g_2?,
        observers: ObserverPair?,
    ) {
    }

    /**
     * Called when the snapshot is disposed.
     */
    fun onDisposed(snapshot: g_2) {
    }
}
