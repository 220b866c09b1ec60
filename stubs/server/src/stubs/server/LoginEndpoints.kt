/*
 * Stand-in for the bank's sign-in (OAuth token) endpoints that the login, session and logout jobs
 * call (app.remote.api.AuthApi): a password grant checks the user's credentials from login.json and
 * issues a session token; refresh and MFA grants renew a session the server issued; revoke ends it.
 * Each password grant starts a new MFA process for the sign-in (its id goes out as mfa_id), which
 * the MFA grant then exchanges for a two-factor token, which carries no MFA id; a refresh of a
 * two-factor session that requires strong authentication (the PIN login) starts a new one.
 * Each token also carries the web banking's sign-on data (the session's device secret and the id
 * token's expiry as a cookie date), which the web view sends as cookies to the sign-on page (sso/app).
 * The password change (self-service settings/password-change) is opened for the signed-in user
 * with an MFA id and sets the new password once it is confirmed with that id, under the app's own
 * password rules.
 */
package stubs.server

import com.google.gson.JsonObject
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

private const val ACCESS_TOKEN_SECONDS = 300L
private const val REFRESH_TOKEN_SECONDS = 1800L

internal fun BankServer.loginEndpoints() {
    seed("login.json")
    val users = store.getAsJsonObject("loginUsers")
    val sessions = store.getAsJsonObject("loginSessions")

    fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "")
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    fun oauthError(status: Int, error: String, description: String) =
        json(mapOf("error" to error, "error_description" to description), status)

    fun sessionBy(field: String, value: String?): JsonObject? = value?.let {
        sessions.entrySet().map { it.value.asJsonObject }.firstOrNull { session -> session.get(field).asString == value }
    }

    // A session is stored under its refresh token; each grant hands out a fresh access token.
    fun issueToken(session: JsonObject, scope: String?, mfa: Boolean): BankServer.Response {
        val now = System.currentTimeMillis() / 1000
        val user = users.getAsJsonObject(session.get("username").asString)
        val canConfirm = (user.getAsJsonArray("mfaMethods")?.size() ?: 0) > 0
        val accessToken = UUID.randomUUID().toString()
        session.addProperty("accessToken", accessToken)
        session.addProperty("expires", now + ACCESS_TOKEN_SECONDS)
        if (mfa) session.addProperty("mfa", true)
        val payload = JsonObject().apply {
            addProperty("sub", user.get("userId").asString)
            addProperty("exp", now + ACCESS_TOKEN_SECONDS)
            addProperty("preferred_username", user.get("username").asString)
        }
        val encoder = Base64.getEncoder().withoutPadding()
        val idToken = listOf("""{"alg":"none"}""", payload.toString(), "stand-in")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
        session.addProperty("idToken", idToken)
        session.addProperty("idTokenExpires", now + ACCESS_TOKEN_SECONDS)
        return json(
            mapOf(
                "access_token" to accessToken,
                "token_type" to "Bearer",
                "expires_in" to ACCESS_TOKEN_SECONDS,
                "refresh_token" to session.get("refreshToken").asString,
                "refresh_expires_in" to (session.get("refreshExpires").asLong - now),
                "id_token" to idToken,
                "scope" to (scope ?: session.get("scope")?.asString.orEmpty()),
                "token_factor_type" to if (session.get("mfa")?.asBoolean == true) "2fa" else "1fa",
                // A user who must change the password but has no method to confirm the change with
                // gets no MFA id, which is how the app tells a password change it can't make
                // (mandated); any other user's required change opens in the app.
                "mfa_id" to if (session.get("mfa")?.asBoolean == true || !user.get("passwordChangeRequired").asBoolean || canConfirm) session.get("mfaId")?.asString else null,
                "password_change_required" to user.get("passwordChangeRequired").asBoolean,
                "anonymous_user_id" to user.get("anonymousUserId").asString,
                "device_secret" to session.get("deviceSecret").asString,
                "id_token_expires_at" to DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(Instant.ofEpochSecond(now + ACCESS_TOKEN_SECONDS).atOffset(ZoneOffset.UTC)),
            )
        )
    }

    route("POST", "/token") { req, _ ->
        val params = form(req.body)
        val now = System.currentTimeMillis() / 1000
        when (params["grant_type"]) {
            "password" -> {
                val user = params["username"]?.let { users.getAsJsonObject(it) }
                if (user == null || user.get("password").asString != params["password"]) {
                    oauthError(400, "invalid_grant", "Invalid user name or password")
                } else {
                    val refreshToken = UUID.randomUUID().toString()
                    val session = JsonObject().apply {
                        addProperty("username", user.get("username").asString)
                        addProperty("refreshToken", refreshToken)
                        addProperty("refreshExpires", now + REFRESH_TOKEN_SECONDS)
                        addProperty("scope", params["scope"].orEmpty())
                        addProperty("mfaId", "mfa-" + UUID.randomUUID())
                        addProperty("deviceSecret", UUID.randomUUID().toString())
                    }
                    sessions.add(refreshToken, session)
                    issueToken(session, params["scope"], mfa = false)
                }
            }
            "refresh_token" -> {
                val session = params["refresh_token"]?.let { sessions.getAsJsonObject(it) }
                when {
                    session == null -> oauthError(400, "invalid_grant", "Unknown refresh token")
                    session.get("refreshExpires").asLong < now -> {
                        sessions.remove(session.get("refreshToken").asString)
                        oauthError(400, "invalid_grant", "Refresh token expired")
                    }
                    // A refresh that requires strong authentication needs a session confirmed by MFA.
                    params["require_sca"] == "true" && session.get("mfa")?.asBoolean != true ->
                        oauthError(400, "invalid_grant", "Strong customer authentication required")
                    params["require_sca"] == "true" -> {
                        session.addProperty("mfaId", "mfa-" + UUID.randomUUID())
                        issueToken(session, params["scope"], mfa = false)
                    }
                    else -> issueToken(session, params["scope"], mfa = false)
                }
            }
            else -> {
                // The MFA grant exchanges a valid access token and the confirmed MFA id for a
                // two-factor token.
                val session = sessionBy("accessToken", params["access_token"])
                val user = session?.let { users.getAsJsonObject(it.get("username").asString) }
                when {
                    session == null || user == null -> oauthError(401, "invalid_token", "Unknown access token")
                    session.get("expires").asLong < now -> oauthError(401, "invalid_token", "Access token expired")
                    params["mfa_id"] != session.get("mfaId")?.asString -> oauthError(400, "invalid_grant", "Unknown MFA id")
                    // The confirmed process is used up.
                    else -> issueToken(session.apply { remove("mfaId") }, params["scope"], mfa = true)
                }
            }
        }
    }

    // The web banking's sign-on page: it opens the page named by its url parameter for the session
    // whose id token and device secret come as cookies, while the id token has not expired.
    route("GET", "/sso/app") { req, _ ->
        val cookies = req.headers["cookie"].orEmpty().split(';').associate { it.trim().substringBefore('=') to it.trim().substringAfter('=') }
        val session = sessionBy("idToken", cookies["id_token"])
        if (session == null || session.get("deviceSecret").asString != cookies["device_secret"] ||
            session.get("idTokenExpires").asLong < System.currentTimeMillis() / 1000
        ) {
            error(401, "Web banking sign-on failed")
        } else {
            val page = req.query["url"].orEmpty().replace("&", "&amp;").replace("<", "&lt;")
            BankServer.Response(200, "<html><body><h1>Web banking</h1><p>$page</p></body></html>", "text/html")
        }
    }

    route("POST", "/revoke") { req, _ ->
        val token = form(req.body)["token"]
        val session = sessionBy("accessToken", token) ?: token?.let { sessions.getAsJsonObject(it) }
        session?.let { sessions.remove(it.get("refreshToken").asString) }
        json(emptyMap<String, Any>())
    }

    val changes = store.getAsJsonObject("passwordChanges")

    // The user of the bearer token, while its session is open and the token not expired.
    fun signedInUser(req: BankServer.Request): JsonObject? {
        val session = sessionBy("accessToken", req.headers["authorization"]?.removePrefix("Bearer "))
        if (session == null || session.get("expires").asLong < System.currentTimeMillis() / 1000) return null
        return users.getAsJsonObject(session.get("username").asString)
    }

    // The app's password rules: 5 to 38 characters, with at least one letter and one digit.
    fun passwordError(password: String): String? = when {
        password.length > 38 -> "Password too long"
        password.length < 5 -> "Password too short"
        password.none(Char::isLetter) -> "Password needs a letter"
        password.none(Char::isDigit) -> "Password needs a digit"
        else -> null
    }

    fun requestData(req: BankServer.Request): JsonObject? =
        req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")

    val passwordChange = "/+(?:selfservice/+)?settings/+password-change"
    route("POST", passwordChange) { req, _ ->
        val user = signedInUser(req) ?: return@route oauthError(401, "invalid_token", "Not signed in")
        val password = requestData(req)?.getAsJsonObject("attributes")?.get("password")?.asString
            ?: return@route error(422, "Password missing")
        passwordError(password)?.let { return@route error(422, it) }
        val id = UUID.randomUUID().toString()
        val mfaId = "mfa-" + UUID.randomUUID()
        changes.add(id, JsonObject().apply {
            addProperty("username", user.get("username").asString)
            addProperty("mfaId", mfaId)
        })
        json(mapOf("data" to mapOf("id" to id, "type" to "passwordChange", "attributes" to mapOf("mfaId" to mfaId))))
    }

    route("PATCH", passwordChange) { req, _ ->
        val user = signedInUser(req) ?: return@route oauthError(401, "invalid_token", "Not signed in")
        val data = requestData(req) ?: return@route error(400, "Request missing")
        val attributes = data.getAsJsonObject("attributes") ?: return@route error(400, "Attributes missing")
        val change = data.get("id")?.asString?.let { changes.getAsJsonObject(it) }
        val password = attributes.get("password")?.asString.orEmpty()
        when {
            change == null || change.get("username").asString != user.get("username").asString ->
                error(404, "No such password change")
            attributes.get("mfaId")?.asString != change.get("mfaId").asString -> error(403, "MFA id does not match")
            password != attributes.get("confirmPassword")?.asString -> error(422, "Passwords do not match")
            passwordError(password) != null -> error(422, passwordError(password)!!)
            else -> {
                user.addProperty("password", password)
                user.addProperty("passwordChangeRequired", false)
                changes.remove(data.get("id").asString)
                BankServer.Response(204)
            }
        }
    }

    route("GET", "/userinfo") { req, _ ->
        val token = req.headers["authorization"]?.removePrefix("Bearer ")
        val session = sessionBy("accessToken", token)
        if (session == null || session.get("expires").asLong < System.currentTimeMillis() / 1000) {
            oauthError(401, "invalid_token", "Unknown or expired access token")
        } else {
            val user = users.getAsJsonObject(session.get("username").asString)
            json(mapOf("sub" to user.get("userId").asString, "preferred_username" to user.get("username").asString))
        }
    }
}
