/*
 * Reads claims from an ID token in three dot-separated parts. The middle segment is
 * base64url-decoded to a string and parsed by Gson into a TokenPayload, which both public methods
 * then read from.
 */
package app.session

import android.annotation.SuppressLint
import com.solvevia.banking.api.core.internal.model.TokenPayload
import com.solvevia.banking.api.core.model.UserInfo
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.core.Single
import java.util.Base64

object TokenParser {

    /**
     * Any failure, including a null or malformed token, yields 0 instead of throwing.
     */
    fun parseExpiry(idToken: String?): Long {
        return try {
            decodePayload(idToken).expiry
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Decoding runs before the Single is created, so a bad token throws from this call rather than
     * being emitted as the Single's error.
     */
    fun toUserInfo(idToken: String?): Single<UserInfo> {
        val payload = decodePayload(idToken)
        return Single.just(UserInfo(payload.userId))
    }

    @SuppressLint("NewApi")
    private fun decodePayload(idToken: String?): TokenPayload {
        val payloadEncoded = extractPayloadSegment(idToken)
        val payloadDecodedBytes = Base64.getUrlDecoder().decode(payloadEncoded)
        val payload = payloadDecodedBytes.decodeToString()
        return parsePayload(payload)
    }

    private fun parsePayload(payload: String): TokenPayload {
        return GsonBuilder().create().fromJson(payload, TokenPayload::class.java)
    }

    /**
     * "a.b.c" returns "b", while "a.b" or "a.b.c.d" throws.
     */
    private fun extractPayloadSegment(token: String?): String {
        if (token == null) throw IllegalStateException("Invalid token")
        val segments = token.split('.')
        if (segments.size != 3) throw IllegalStateException("Invalid token")
        return segments[1]

    }
}
