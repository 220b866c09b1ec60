/*
 * Refresh locks for two screens: a mutable isLocked flag, a fixed 15000 ms hold, and a
 * per-subclass retry interval.
 */
package app.refresh

public sealed class RefreshLock {
    public var isLocked: Boolean = false
    public val timeoutMillis: Long = 15000
    /**
     * Both subclasses default this to 500 ms via fakeRefreshInterval.
     */
    public abstract val refreshInterval: Long

    public data class AccountsOverviewLock(
        val fakeRefreshInterval: Long = 500
    ) : RefreshLock() {
        override val refreshInterval: Long
            get() = fakeRefreshInterval
    }

    public data class TransactionsLock(
        val fakeRefreshInterval: Long = 500
    ) : RefreshLock() {
        override val refreshInterval: Long
            get() = fakeRefreshInterval
    }

    public companion object
}
