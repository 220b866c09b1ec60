/*
 * Throttles refreshes of two screens. Each start call launches a main-dispatcher coroutine. If the
 * screen's lock is free, it takes the lock, runs onLock and holds the lock for 15000 ms; if the
 * lock is already held, it waits the lock's refresh interval and runs onStillLocked. cancel()
 * cancels the scope and every pending timer.
 */
package app.refresh

import app.dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

public class ScreenRefreshManager(
    dispatcherProvider: DispatcherProvider
) {
    private val accountsOverviewLock: RefreshLock =
        RefreshLock.AccountsOverviewLock()
    private val transactionsLock: RefreshLock =
        RefreshLock.TransactionsLock()
    /**
     * SupervisorJob stops one failed timer from cancelling its siblings.
     */
    private val scope: CoroutineScope =
        CoroutineScope(context = SupervisorJob().plus(context = dispatcherProvider.main))

    private suspend fun <T : RefreshLock> startLockTimer(
        lock: T,
        onLock: () -> Unit,
        onStillLocked: () -> Unit
    ) {
        if (lock.isLocked) {
            kotlinx.coroutines.delay(timeMillis = lock.refreshInterval)
            onStillLocked()
        } else {
            lock.isLocked = true
            // The finally block clears the flag even when the hold is cancelled, so cancelling
            // does not leave the lock set.
            try {
                onLock()
                kotlinx.coroutines.delay(timeMillis = lock.timeoutMillis)
            } finally {
                lock.isLocked = false
            }
        }
    }

    public fun cancel() {
        scope.cancel()
    }

    @Synchronized
    public fun startAccountsOverviewRefreshTimer(onLock: () -> Unit, onStillLocked: () -> Unit): Job =
        scope.launch {
            startLockTimer(accountsOverviewLock, onLock, onStillLocked)
        }

    @Synchronized
    public fun startTransactionsRefreshTimer(onLock: () -> Unit, onStillLocked: () -> Unit): Job =
        scope.launch {
            startLockTimer(transactionsLock, onLock, onStillLocked)
        }

    /**
     * Sets the flag directly, outside any timer; setting true sends later starts down the
     * still-locked path until something clears it.
     */
    public fun setAccountsOverviewLocked(isLocked: Boolean) {
        accountsOverviewLock.isLocked = isLocked
    }
}
