/*
 * Keeps the user session alive by refreshing the token shortly before it expires. It logs the user
 * out when a refresh fails, or when an expired token is found on return to the foreground. Each
 * new non-empty access token restarts SessionTimer so it runs out 30 seconds early. When the timer
 * finishes, a refresh starts only if refreshing is enabled and the app is in the foreground.
 * onForegroundChanged acts only after setRefreshing(true).
 */
package session

import android.annotation.SuppressLint
import app.coreapi.ServiceProvider
import app.coreapi.TokenManager
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Observable as z_2
import io.reactivex.rxjava3.disposables.Disposable as b_2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.threeten.bp.ZonedDateTime
import security.storage.UserManager

/**
 * subscribeToToken casts tokenManager to TokenManagerImpl, so any other TokenManager
 * implementation throws ClassCastException during construction.
 */
class SessionManager(
    private val coreApi: ServiceProvider,
    private val tokenManager: TokenManager,
    private val schedulerProvider: SchedulerProvider,
    private val userManager: UserManager,
    private val sessionTimer: SessionTimer,
) {

    private var refreshing = false
    private var refreshDisposable: b_2? = null
    /**
     * The BehaviorSubject keeps the last foreground flag so onTimerFinish can read it
     * synchronously. Until the first onForegroundChanged call its value is null, so no refresh is
     * scheduled.
     */
    private val foregroundSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val foregroundState: z_2<Boolean> = foregroundSubject.hide()

    init {
        // The callback is registered before the token subscription, so a timer that finishes at
        // once inside startUntil already reaches onTimerFinish.
        sessionTimer.setOnFinishCallback(::onTimerFinish)
        subscribeToToken()
    }

    // A missing token counts as expired
    private val isTokenExpired: Boolean
        get() = tokenManager.getToken()?.expires?.let { it < ZonedDateTime.now() } != false

    private fun handleError(throwable: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, throwable))
        // Any failed refresh ends the session.
        userManager.logout()
    }

    private fun onTimerFinish() {
        if (foregroundSubject.value == true && refreshing) scheduleRefresh()
    }

    @SuppressLint("CheckResult")
    private fun scheduleRefresh() {
        // Drop a refresh that is still running before starting a new one
        refreshDisposable?.dispose()
        refreshDisposable =
            coreApi.tokenService.loginWithRefreshToken(requireSca = false)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { },
                    ::handleError
                )
    }

    fun setRefreshing(refresh: Boolean) {
        refreshing = refresh
    }

    fun onForegroundChanged(appForeground: Boolean) {
        foregroundSubject.onNext(appForeground)

        if (refreshing) {
            // A refresh is forced on return to the foreground only when no countdown is active and
            // the token is still valid, for example after the timer finished while the app was in
            // the background.
            if (!sessionTimer.isRunning() && !isTokenExpired && appForeground) {
                scheduleRefresh()
            }

            if (isTokenExpired && appForeground) {
                // Stopping the timer first cancels its countdown, so it cannot trigger a refresh
                // after the logout.
                sessionTimer.stop()
                userManager.logout()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToToken() {
        (tokenManager as TokenManagerImpl).tokenState
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { token ->
                    if (token.accessToken.isNotEmpty()) {
                        // Cancelling the previous countdown leaves only the timer for the newest
                        // token able to finish. For example, a token expiring at 10:00:00 gives a
                        // timer that runs out at 09:59:30.
                        sessionTimer.stop()
                        // Let the timer run out 30 seconds before the token expires
                        val expiresTime = token.expires.minusSeconds(30L)
                        sessionTimer.startUntil(expiresTime)
                    }
                },
                { error ->
                    TrackingDispatcher.track(ErrorEvent(null, error))
                }
            )
    }
}
