/*
 * Mirrors the token manager's token into preference storage and can restore it later. A coroutine
 * started at construction collects each distinct token from the manager's token state, saves
 * bearer tokens in stripped form, and records whether an access token was present. Binding to a
 * user scope stops that collection when the scope closes. initiateToken reads the saved copy back
 * into the manager.
 */
package app.di4

import app.coreapi.TokenManager
import app.log.TrackingDispatcher
import broker.storage.PreferenceStorage
import com.solvevia.banking.api.core.model.CoreToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import session.TokenManagerImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx3.asFlow

class UserSession(
    private val tokenManager: TokenManager,
    private val userPreferenceStore: PreferenceStorage,
    coroutineScope: CoroutineScope
) {

    /**
     * Starts false and only changes when a token is emitted: a non-blank access token makes it
     * true, a blank one false.
     */
    var hasAccessToken: Boolean = false
        private set

    // Persists every emitted token and tracks whether it carries an access token
    private val job: Job = coroutineScope.launch {
        (tokenManager as TokenManagerImpl).tokenState.asFlow().distinctUntilChanged().catch { error ->
            TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, error))
        }.collect { coreToken ->
            // Persist the token without its access token
            storeAccessToken(coreToken)
            val accessTokenBlank = coreToken.accessToken.isBlank()
            hasAccessToken = !accessTokenBlank
        }
    }

    /**
     * Without this call the collection only stops when the passed coroutine scope is cancelled.
     */
    fun bindToUserScope(userScope: Scope) {
        userScope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) {
                cancelJob()
            }
        })
    }

    private fun cancelJob() {
        job.cancel()
    }

    private suspend fun storeAccessToken(coreToken: CoreToken) {
        // Only bearer tokens are persisted
        if (coreToken.tokenType != "Bearer") return
        // Clears the access token and the ninth property, keeps the rest
        val tokenWithoutAccess = coreToken.copy(
            "",
            coreToken.component2(),
            coreToken.component3(),
            coreToken.component4(),
            coreToken.component5(),
            coreToken.component6(),
            coreToken.component7(),
            coreToken.component8(),
            null
        )
        userPreferenceStore.setValue(ACCESS_TOKEN, tokenWithoutAccess)
    }

    suspend fun initiateToken() {
        // Nothing happens when no token was saved; otherwise the saved copy is handed over only if
        // the manager's token is null or has an empty access token.
        userPreferenceStore.getTyped(ACCESS_TOKEN, CoreToken::class.java)?.let {
            val accessToken = tokenManager.getToken()
            if (accessToken?.accessToken.isNullOrEmpty()) {
                tokenManager.saveToken(it)
            }
        }
    }

    companion object {
        /**
         * The same key is used for writing and reading, so initiateToken restores what
         * storeAccessToken last saved.
         */
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
    }
}
