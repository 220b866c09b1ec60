/*
 * Implements AuthService token flows over AuthApi, with TokenManager as the shared store of the
 * current token. Password login, MFA login and refresh each save the token they obtain into that
 * store. The MFA and refresh paths first read the stored token and check it. loginWithMfa
 * therefore needs an access token already stored, for example by login. loginWithRefreshToken
 * needs a stored refresh token. When a precondition fails, the method returns an error Completable
 * without contacting the API. User info is parsed from the stored ID token when possible and
 * otherwise fetched from the server.
 */
package app.mfa.data

import app.coreapi.AuthService
import app.coreapi.CoreApiConfig
import app.coreapi.HttpServices
import app.coreapi.TokenManager
import app.network.errors.ErrorConverter
import app.remote.api.AuthApi
import app.session.TokenParser
import app.session.bodyOrNull
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.internal.model.UserInfoResponse
import com.solvevia.banking.api.core.model.GrantType
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.TokenFactorType
import com.solvevia.banking.api.core.model.UserInfo
import com.solvevia.banking.api.core.model.error.LibraryException
import org.threeten.bp.ZoneOffset as l_2
import org.threeten.bp.ZonedDateTime as n_2
import retrofit2.HttpException
import retrofit2.Response

internal class TokenRepository(
    private val tokenManager: TokenManager,
    private val tokenApiService: AuthApi,
    private val coreApiConfig: CoreApiConfig,
    private val httpServices: HttpServices,
) : AuthService {

    /**
     * Only exceptions thrown synchronously while parsing the stored ID token trigger the network
     * fallback. An error emitted later by the returned Single is not caught here.
     */
    override fun getUserInfo(): Single<UserInfo> {
        return try {
            val currentToken = tokenManager.token
            TokenParser.toUserInfo(currentToken?.idToken)
        } catch (ex: Exception) {
            fetchUserInfo()
        }
    }

    override fun loginWithRefreshToken(requireSca: Boolean, scope: String): Completable {
        val refreshToken = tokenManager.token?.refreshToken
        if (refreshToken != null) {
            val refreshTokenExpires = tokenManager.token?.refreshTokenExpires
            // A null expiry counts as never expiring. For example, a refresh token that expired at
            // 10:00 and is checked at 10:01 UTC fails at once, with no request sent.
            if (refreshTokenExpires != null && refreshTokenExpires < n_2.now(l_2.UTC)) {
                return Completable.error(LibraryException.RefreshTokenIsExpiredException)
            }
            val tokenFactorType = tokenManager.token?.tokenFactorType
            // When SCA is required, a stored token whose factor type is known and is not TYPE_2FA
            // is rejected. A token with a null factor type is allowed through.
            if (tokenFactorType != null && requireSca && tokenFactorType != TokenFactorType.TYPE_2FA) {
                return Completable.error(LibraryException.InvalidTokenFactorType)
            }
            // The Call object is built immediately, but the blocking execute runs only on
            // subscription, on whatever thread subscribes.
            val call = tokenApiService.refreshToken(
                GrantType.RefreshToken.type,
                refreshToken,
                requireSca = requireSca,
                scope = scope,
                authorization = coreApiConfig.authorization,
            )
            // A response with no body becomes an HttpException. That exception, like any network
            // failure, is then passed through ErrorConverter before reaching the caller.
            return Single.fromCallable { call.execute() }
                .map { response -> response.bodyOrNull()?.toCoreToken() ?: throw HttpException(response) }
                .doOnSuccess { newToken ->
                    var token = newToken
                    // A token carrying an MFA id keeps the previous refresh token and counts as two-factor
                    if (newToken.mfaId != null) {
                        token = newToken.copy(
                            refreshToken = refreshToken,
                            tokenFactorType = TokenFactorType.TYPE_2FA
                        )
                    }
                    // The store is written only after a successful response, so a failed refresh
                    // leaves the previous token in place.
                    tokenManager.saveToken(token)
                }
                .onErrorResumeNext { error ->
                    Single.error(ErrorConverter.convertError(httpServices.converterFactory, error))
                }
                .ignoreElement()
        } else {
            return Completable.error(LibraryException.RefreshTokenMissingException)
        }
    }

    override fun login(
        username: String,
        password: String,
        captchaToken: String,
        scope: String,
        grantType: GrantType
    ): Completable {
        // Unlike the refresh path, errors here are not converted; they reach the caller as the API
        // emits them.
        return tokenApiService.requestPasswordToken(
            grantType = grantType.type,
            username = username,
            password = password,
            captchaToken = captchaToken,
            scope = scope,
            authorization = coreApiConfig.authorization,
        )
            .doOnSuccess { tokenManager.saveToken(it.toCoreToken()) }
            .ignoreElement()
    }

    override fun loginWithMfa(mfaId: MfaId, scope: String): Completable {
        val accessToken = tokenManager.token?.accessToken
        if (accessToken != null) {
            val expires = tokenManager.token?.expires
            // This uses the same expiry rule as refresh, applied to the access token: a null
            // expiry passes, and a past one fails without a request.
            if (expires != null && expires < n_2.now(l_2.UTC)) {
                return Completable.error(LibraryException.AccessTokenIsExpiredException)
            }
            return tokenApiService.requestMfaToken(
                grantType = GrantType.BankingUserMfa.type,
                challengeId = mfaId.id,
                token = accessToken,
                scope = scope,
                authorization = coreApiConfig.authorization,
            )
                .doOnSuccess { tokenManager.saveToken(it.toCoreToken()) }
                .ignoreElement()
        } else {
            return Completable.error(LibraryException.AccessTokenMissingException)
        }
    }

    /**
     * This runs only as the fallback in getUserInfo. The call blocks on subscription, and a
     * response with no body is surfaced as an HttpException.
     */
    private fun fetchUserInfo(): Single<UserInfo> {
        return Single.fromCallable { fetchUserInfoResponse() }
            .map { response -> response.bodyOrNull()?.toUserInfo() ?: throw HttpException(response) }
    }

    private fun fetchUserInfoResponse(): Response<UserInfoResponse> {
        return tokenApiService.getUserInfo().execute()
    }
}
