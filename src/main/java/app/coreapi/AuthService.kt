/*
 * Declares the core API's login calls as Rx types; the three token calls complete without a value,
 * and each uses the openid scope unless the caller passes another.
 */
package app.coreapi

import com.solvevia.banking.api.core.model.GrantType
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.UserInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Token requests of the core API: password login, refresh and the second-factor grant.
 */
interface AuthService {
    fun getUserInfo(): Single<UserInfo>

    fun loginWithRefreshToken(requireSca: Boolean, scope: String = DEFAULT_SCOPE): Completable

    /**
     * grantType defaults to Password, while the captcha token has no default and must always be
     * given.
     */
    fun login(
        username: String,
        password: String,
        captchaToken: String,
        scope: String = DEFAULT_SCOPE,
        grantType: GrantType = GrantType.Password
    ): Completable

    fun loginWithMfa(mfaId: MfaId, scope: String = DEFAULT_SCOPE): Completable

    companion object {
        const val DEFAULT_SCOPE = "openid"
    }
}
