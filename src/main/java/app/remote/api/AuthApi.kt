/*
 * Declares the Retrofit endpoints of the token service: three form-encoded POSTs to "token" differ
 * only in their grant fields (MFA challenge, password, refresh), alongside token revocation and a
 * user-info GET. Factory.create lets the given Retrofit build the implementation, so base URL,
 * converters and call adapters are whatever that instance carries.
 */
package app.remote.api

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.internal.model.CoreTokenResponse
import com.solvevia.banking.api.core.internal.model.UserInfoResponse

import retrofit2.Call
import retrofit2.Retrofit

/**
 * API wrapping authentication endpoints
 */
internal interface AuthApi {

    /**
     * Authorization is passed on every call instead of being fixed here, so each caller supplies
     * it; the form field mfa_id carries the challengeId argument.
     */
    @FormUrlEncoded
    @POST("token")
    fun requestMfaToken(
        @Field("grant_type") grantType: String,
        @Field("mfa_id") challengeId: String,
        @Field("access_token") token: String,
        @Field("scope") scope: String,
        @Header("Authorization") authorization: String,
    ): Single<CoreTokenResponse>

    @FormUrlEncoded
    @POST("token")
    fun requestPasswordToken(
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("captcha_token") captchaToken: String,
        @Field("scope") scope: String,
        @Header("Authorization") authorization: String,
    ): Single<CoreTokenResponse>

    @FormUrlEncoded
    @POST("revoke")
    fun revokeToken(
        @Field("token") token: String,
        @Header("Authorization") basic: String,
    ): Single<CoreTokenResponse>

    /**
     * Returns a Retrofit Call, not a Single, so nothing is sent until the caller runs execute or
     * enqueue; require_sca goes out as the text true or false.
     */
    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("require_sca") requireSca: Boolean,
        @Field("scope") scope: String,
        @Header("Authorization") authorization: String,
    ): Call<CoreTokenResponse>

    @GET("userinfo")
    fun getUserInfo(): Call<UserInfoResponse>

    companion object Factory {
        fun create(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    }
}
