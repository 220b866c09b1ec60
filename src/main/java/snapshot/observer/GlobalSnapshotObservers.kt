/*
 * Sends snapshot lifecycle events out to lists of snapshot observers and builds the combined read
 * and write callbacks for a snapshot. collectObservers asks each observer for a handle, chains the
 * handle callbacks onto the caller's own, and returns the handles keyed by observer. notifyApplied
 * later gives each observer its own handle from that map. notifyChanged and notifyDisposed go to
 * the shared globalObservers list instead of a list passed in.
 */
package snapshot.observer

import androidx.compose.runtime.l0_2
import androidx.compose.runtime.snapshots.g_2
import lists.IndexedList
import sets.FlatSet
import state.TrackedState
import wrappers.asSet

internal object GlobalSnapshotObservers {

    var globalObservers: IndexedList<SnapshotObserver>? = null
        private set

    @l0_2
    fun notifyApplied(
        observers: IndexedList<SnapshotObserver>,
        parent: g_2?,
        snapshot: g_2,
        stateObserverHandle: Map<SnapshotObserver, ObserverPair>?,
    ) {
        with(observers) {
            forEach { observer ->
                observer.onApplied(
                    snapshot = snapshot,
                    parent = parent,
                    observers = stateObserverHandle?.get(observer),
                )
            }
        }
    }

    fun notifyChanged(
        snapshot: g_2,
        modified: FlatSet<TrackedState>?,
    ) {
        val observers = globalObservers

        // Returns before converting the modified set when there is no observer to tell; a null
        // modified set is then reported as an empty set.
        if (observers.isNullOrEmpty()) return

        val trackedStates = modified?.asSet() ?: emptySet()

        observers.forEach { observer ->
            observer.onChanged(snapshot, trackedStates)
        }
    }

    fun notifyDisposed(snapshot: g_2) {
        val observers = globalObservers
        observers?.forEach { observer ->
            observer.onDisposed(snapshot)
        }
    }

    /**
     * Merges the read and write observers of every non-null handle into the given ones and returns
     * the merged pair together with the handles by observer.
     */
    @l0_2
    fun collectObservers(
        observers: IndexedList<SnapshotObserver>,
        parent: g_2?,
        readonly: Boolean,
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?,
    ): Pair<ObserverPair, Map<SnapshotObserver, ObserverPair>?> {
        var newReadObserver: ((Any) -> Unit)? = readObserver
        var newWriteObserver: ((Any) -> Unit)? = writeObserver
        // Stays null until some observer returns a handle, so the caller gets a null map when none
        // did, and notifyApplied then passes null handles.
        var observerHandles: MutableMap<SnapshotObserver, ObserverPair>? = null

        with(observers) {
            forEach { observer ->
                val observerHandle = observer.createObserverHandle(parent, readonly)

                if (observerHandle != null) {
                    // The handle's callback is chained ahead of what has built up so far: with
                    // caller observer R and handles from A then B, a read runs B, then A, then R.
                    newReadObserver = mergeObserverFunctions(observerHandle.readObserver, newReadObserver)
                    newWriteObserver = mergeObserverFunctions(observerHandle.writeObserver, newWriteObserver)

                    if (observerHandles == null) {
                        observerHandles = mutableMapOf()
                    }

                    observerHandles!![observer] = observerHandle
                }
            }
        }

        return ObserverPair(newReadObserver, newWriteObserver) to observerHandles
    }

    private fun mergeObserverFunctions(
        observer1: ((Any) -> Unit)?,
        observer2: ((Any) -> Unit)?,
    ): ((Any) -> Unit)? {
        return when {
            observer1 != null && observer2 != null -> ({ invokeBoth(observer1, observer2, it) })
            observer1 == null -> observer2
            else -> observer1
        }
    }

    private fun invokeBoth(
        observer1: (Any) -> Unit,
        observer2: (Any) -> Unit,
        state: Any,
    ) {
        observer1(state)
        observer2(state)
    }
}
