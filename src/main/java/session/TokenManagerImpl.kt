/*
 * Keeps the current CoreToken in a BehaviorSubject. getToken returns the latest saved value, and
 * tokenState replays it to each new subscriber.
 */
package session

import app.coreapi.TokenManager
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.core.model.CoreToken
import io.reactivex.rxjava3.subjects.BehaviorSubject

class TokenManagerImpl : TokenManager {
    private val tokenSubject: BehaviorSubject<CoreToken> = BehaviorSubject.create()

    override fun getToken(): CoreToken? {
        return tokenSubject.value
    }

    override fun clearToken() {
        // Does nothing when no token has been saved. Otherwise it empties the access and refresh
        // tokens and drops the session id.
        getToken()?.let {
            saveToken(it.copy(accessToken = "", refreshToken = "", sessionId = null))
        }
    }

    override fun refreshToken() {
        getToken()?.let {
            // Unlike clearToken, this keeps the refresh token and empties the id token instead.
            saveToken(it.copy(accessToken = "", idToken = "", sessionId = null))
        }
    }

    override fun saveToken(coreToken: CoreToken) {
        tokenSubject.onNext(coreToken)
    }

    val tokenState: z_2<CoreToken>
        get() {
            return tokenSubject
        }
}
