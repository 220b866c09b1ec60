/*
 * Stand-in server endpoints of the second factor (MFA) that the app's MFA chain calls
 * (app.remote.api.MfaApi under mfa/mfa/): the methods of a user or an MFA process, challenges and
 * their answers, the process status the app polls, and the enrollment of a device-bound (seal_one)
 * method. An MFA process belongs to the user who first asks for it with a bearer token (the
 * deposit, transfer and other endpoints hand out MFA ids without registering them here); the MFA
 * id of a sign-in (LoginEndpoints) belongs to the user of that session. A challenge by SMS sends a
 * one-time code to the user's phone (kept in the store's "mfaSmsOutbox", since no SMS can be sent
 * here); the right code authorizes the process, a wrong one is refused with 403, and the third
 * wrong code expires the process, its answer naming the end of a half-hour block (lockedUntil). A
 * challenge on an enrolled device is approved by that device:
 * the device stand-in (fenbevex.LocalFenbeVexService) confirms each transaction as soon as it is
 * asked, so the process is authorized then. A device's method is listed for a process only once
 * its enrollment is processed; a new enrollment gives the device a new app PIN, which ends a block of
 * the old one (lockedUntil on the method), and a blocked device's method is not listed until then.
 * Further owners (contracts, from mfa.json) can be added to a user's device method: the app starts
 * a protected process for them, which carries a new MFA process of that user; once that MFA
 * process is authorized, the protected process is successful and the owners join the method.
 */
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID

private const val MFA = "/+mfa/+mfa"
private const val MAX_WRONG_CODES = 3
private const val LOCK_MINUTES = 30L

internal fun BankServer.mfaEndpoints() {
    // Registered before the sign-in endpoints, whose users (login.json) carry the MFA methods.
    fun users(): JsonObject = store.getAsJsonObject("loginUsers")
    fun section(name: String): JsonObject = store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }
    fun processes() = section("mfaProcesses")
    fun challenges() = section("mfaChallenges")
    fun enrollments() = section("mfaEnrollments")
    fun protectedProcesses() = section("mfaProtectedProcesses")
    seed("mfa.json")

    fun signedInUser(req: BankServer.Request): JsonObject? {
        val token = req.headers["authorization"]?.removePrefix("Bearer ") ?: return null
        val session = store.getAsJsonObject("loginSessions")?.entrySet()?.map { it.value.asJsonObject }
            ?.firstOrNull { it.get("accessToken")?.asString == token } ?: return null
        if (session.get("expires").asLong < System.currentTimeMillis() / 1000) return null
        return users().getAsJsonObject(session.get("username").asString)
    }

    // The process of an MFA id, registered for its user on first use.
    fun process(mfaId: String, req: BankServer.Request): JsonObject? {
        processes().getAsJsonObject(mfaId)?.let { return it }
        val owner = store.getAsJsonObject("loginSessions")?.entrySet()?.map { it.value.asJsonObject }
            ?.firstOrNull { it.get("mfaId")?.asString == mfaId }?.let { users().getAsJsonObject(it.get("username").asString) }
            ?: signedInUser(req) ?: return null
        return JsonObject().apply {
            addProperty("username", owner.get("username").asString)
            addProperty("status", "created")
        }.also { processes().add(mfaId, it) }
    }

    fun methods(user: JsonObject) = user.getAsJsonArray("mfaMethods")
        ?: com.google.gson.JsonArray().also { user.add("mfaMethods", it) }

    fun method(user: JsonObject, id: String?): JsonObject? =
        methods(user).map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }

    // A process lists only the methods that can confirm it: a device whose enrollment is not yet
    // processed can't; the user's own list (linked devices) shows it.
    fun methodList(user: JsonObject, req: BankServer.Request, confirmingOnly: Boolean = false): BankServer.Response {
        val types = req.query["filter[methodType]"]?.split(',')?.filter { it.isNotEmpty() }
        val list = methods(user).map { it.asJsonObject }
            .filter { types.isNullOrEmpty() || it.get("methodType").asString in types }
            .filter { !confirmingOnly || it.get("enrolled")?.asBoolean != false }
        return json(mapOf("data" to list.map { mapOf("id" to it.get("id").asString, "type" to "mfaMethod", "attributes" to it) }))
    }

    fun attributes(req: BankServer.Request): JsonObject? {
        val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val data = body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
        return data.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
    }

    fun resource(id: String, type: String, attributes: Map<String, Any?>) =
        json(mapOf("data" to mapOf("id" to id, "type" to type, "attributes" to attributes)))

    fun sendCode(user: JsonObject, challenge: JsonObject) {
        val code = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
        challenge.addProperty("code", code)
        val phone = methods(user).map { it.asJsonObject }.firstOrNull { it.get("methodType").asString == "sms" }
            ?.get("telephoneNumber")?.asString
        section("mfaSmsOutbox").add(challenge.get("mfaId").asString, JsonObject().apply {
            addProperty("telephoneNumber", phone)
            addProperty("code", code)
        })
    }

    route("GET", "$MFA/+methods") { req, _ ->
        val user = signedInUser(req) ?: return@route error(401, "Not signed in")
        methodList(user, req)
    }

    route("POST", "$MFA/+challenges") { req, _ ->
        val attributes = attributes(req) ?: return@route error(400, "Challenge missing")
        val mfaId = attributes.get("mfaId")?.asString ?: return@route error(422, "MFA id missing")
        val process = process(mfaId, req) ?: return@route error(404, "Unknown MFA id")
        val user = users().getAsJsonObject(process.get("username").asString)
        val method = method(user, attributes.get("channelName")?.asString)
        when {
            method == null -> error(422, "Unknown MFA method")
            process.get("status").asString != "created" -> error(409, "MFA process is ${process.get("status").asString}")
            else -> {
                val id = UUID.randomUUID().toString()
                val challenge = JsonObject().apply {
                    addProperty("mfaId", mfaId)
                    addProperty("channelType", method.get("methodType").asString)
                    addProperty("status", "sent")
                    addProperty("wrongCodes", 0)
                }
                if (method.get("methodType").asString == "seal_one" && method.get("enrolled")?.asBoolean == true) {
                    // The enrolled device approves the transaction (see the top of this file).
                    challenge.addProperty("status", "authorized")
                    process.addProperty("status", "authorized")
                } else {
                    sendCode(user, challenge)
                }
                challenges().add(id, challenge)
                resource(id, "mfaChallenge", mapOf("channelType" to challenge.get("channelType").asString, "status" to challenge.get("status").asString))
            }
        }
    }

    route("POST", "$MFA/+challenges/+([^/]+)") { req, m ->
        val challenge = challenges().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "Unknown challenge")
        val process = processes().getAsJsonObject(challenge.get("mfaId").asString)
        val code = attributes(req)?.get("otpTemptedValue")?.asString
        when {
            challenge.get("status").asString != "sent" || process.get("status").asString != "created" ->
                error(409, "Challenge is ${challenge.get("status").asString}")
            challenge.get("code")?.asString != code -> {
                val wrong = challenge.get("wrongCodes").asInt + 1
                challenge.addProperty("wrongCodes", wrong)
                if (wrong >= MAX_WRONG_CODES) {
                    challenge.addProperty("status", "failed")
                    process.addProperty("status", "expired")
                    // The answer tells until when the customer is blocked from further codes.
                    val lockedUntil = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(LOCK_MINUTES).toString()
                    return@route json(mapOf("errors" to listOf(mapOf("status" to "403", "detail" to "Wrong code", "meta" to mapOf("lockedUntil" to lockedUntil)))), 403)
                }
                error(403, "Wrong code")
            }
            else -> {
                challenge.addProperty("status", "authorized")
                process.addProperty("status", "authorized")
                resource(m.groupValues[1], "mfaChallenge", mapOf("channelType" to challenge.get("channelType").asString, "status" to "authorized"))
            }
        }
    }

    // Enrollment of this device's seal_one method: created, then processing once the process is
    // confirmed and the device starts, then processed when the app polls it (the device stand-in
    // enrolls at once, and its time is recorded); only then is it listed for a process and do
    // challenges on it go to the device, and a block of its old app PIN ends.
    route("POST", "$MFA/+methods/+seal-one") { req, _ ->
        val attributes = attributes(req) ?: return@route error(400, "Enrollment missing")
        val process = attributes.get("mfaId")?.asString?.let { process(it, req) } ?: return@route error(404, "Unknown MFA id")
        val user = users().getAsJsonObject(process.get("username").asString)
        val fenbeVexId = attributes.get("fenbeVexId")?.asString ?: return@route error(422, "Device id missing")
        val id = UUID.randomUUID().toString()
        val existing = methods(user).map { it.asJsonObject }.firstOrNull { it.get("fenbeVexId")?.asString == fenbeVexId }
        if (existing == null) {
            methods(user).add(JsonObject().apply {
                addProperty("id", "seal-one-$id")
                addProperty("methodType", "seal_one")
                addProperty("deviceName", attributes.get("fenbeVexAlias")?.asString)
                addProperty("fenbeVexId", fenbeVexId)
                addProperty("preferredDevice", false)
                addProperty("enrolled", false)
            })
        } else if (existing.has("lockedUntil")) {
            // A device whose app PIN is blocked enrols again (its PIN reset): by SMS, as until then
            // its method confirms nothing.
            existing.addProperty("enrolled", false)
        }
        enrollments().add(id, JsonObject().apply {
            addProperty("mfaId", attributes.get("mfaId").asString)
            addProperty("username", user.get("username").asString)
            addProperty("fenbeVexId", fenbeVexId)
            addProperty("status", "created")
        })
        resource(id, "seal-one-enrollment", mapOf("status" to "created"))
    }

    route("PUT", "$MFA/+methods/+seal-one/+([^/]+)") { req, m ->
        val enrollment = enrollments().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "Unknown enrollment")
        val status = attributes(req)?.get("status")?.asString
        when {
            processes().getAsJsonObject(enrollment.get("mfaId").asString)?.get("status")?.asString != "authorized" ->
                error(403, "MFA process not confirmed")
            status == null || status !in setOf("processing", "canceled", "failed") -> error(422, "Status $status not allowed")
            else -> {
                enrollment.addProperty("status", status)
                resource(m.groupValues[1], "seal-one-enrollment", mapOf("status" to status))
            }
        }
    }

    route("GET", "$MFA/+methods/+seal-one/+([^/]+)") { _, m ->
        val enrollment = enrollments().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "Unknown enrollment")
        if (enrollment.get("status").asString == "processing") {
            enrollment.addProperty("status", "processed")
            methods(users().getAsJsonObject(enrollment.get("username").asString)).map { it.asJsonObject }
                .filter { it.get("fenbeVexId")?.asString == enrollment.get("fenbeVexId").asString }
                .forEach {
                    it.addProperty("enrolled", true)
                    it.addProperty("enrolledAt", java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).toString())
                    it.remove("lockedUntil")
                }
        }
        resource(m.groupValues[1], "seal-one-enrollment", mapOf("status" to enrollment.get("status").asString))
    }

    // The user's eligible owners; those that joined the method carry the time they joined it.
    route("GET", "$MFA/+methods/+([^/]+)/+eligible-owners") { req, m ->
        val user = signedInUser(req) ?: return@route error(401, "Not signed in")
        val method = method(user, m.groupValues[1]) ?: return@route error(404, "Unknown MFA method")
        val since = method.getAsJsonObject("ownerSince")
        val eligible = section("mfaEligibleOwners").getAsJsonObject(user.get("username").asString)?.entrySet().orEmpty()
        json(mapOf("data" to eligible.map { (id, owner) ->
            val attributes = owner.asJsonObject.deepCopy().apply { since?.get(id)?.let { add("ownerSince", it) } }
            mapOf("id" to id, "type" to "eligibleOwner", "attributes" to attributes)
        }))
    }

    // A protected process adding owners to a method; it is confirmed through its own MFA process.
    route("POST", "$MFA/+method-mfa-protected-processes") { req, _ ->
        val user = signedInUser(req) ?: return@route error(401, "Not signed in")
        val target = attributes(req)?.getAsJsonObject("data")?.getAsJsonObject("data")
            ?: return@route error(400, "Process missing")
        val method = method(user, target.get("id")?.asString) ?: return@route error(404, "Unknown MFA method")
        val ownerIds = target.getAsJsonObject("attributes")?.getAsJsonObject("data")?.keySet().orEmpty()
        val eligible = section("mfaEligibleOwners").getAsJsonObject(user.get("username").asString)
        if (ownerIds.isEmpty() || ownerIds.any { eligible?.has(it) != true }) return@route error(422, "Owner not eligible")
        val id = UUID.randomUUID().toString()
        val mfaId = "mfa-" + UUID.randomUUID()
        processes().add(mfaId, JsonObject().apply {
            addProperty("username", user.get("username").asString)
            addProperty("status", "created")
        })
        protectedProcesses().add(id, JsonObject().apply {
            addProperty("methodId", method.get("id").asString)
            addProperty("username", user.get("username").asString)
            addProperty("mfaId", mfaId)
            add("owners", com.google.gson.JsonArray().apply { ownerIds.forEach { add(it) } })
            addProperty("status", "initialized")
        })
        resource(id, "mfaMethodMfaProtectedProcess", mapOf("status" to "initialized", "mfaId" to mfaId))
    }

    route("GET", "$MFA/+method-mfa-protected-processes/+([^/]+)") { _, m ->
        val process = protectedProcesses().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "Unknown process")
        val mfaStatus = processes().getAsJsonObject(process.get("mfaId").asString)?.get("status")?.asString
        if (process.get("status").asString == "initialized") {
            when (mfaStatus) {
                "authorized" -> {
                    process.addProperty("status", "successful")
                    val method = method(users().getAsJsonObject(process.get("username").asString), process.get("methodId").asString)
                    if (method != null) {
                        val owners = method.getAsJsonArray("owners") ?: com.google.gson.JsonArray().also { method.add("owners", it) }
                        val since = method.getAsJsonObject("ownerSince") ?: JsonObject().also { method.add("ownerSince", it) }
                        val now = java.time.ZonedDateTime.now().withNano(0).toOffsetDateTime().toString()
                        process.getAsJsonArray("owners").forEach {
                            if (!owners.contains(it)) owners.add(it)
                            if (!since.has(it.asString)) since.addProperty(it.asString, now)
                        }
                    }
                }
                "expired" -> process.addProperty("status", "failed")
            }
        }
        resource(m.groupValues[1], "mfaMethodMfaProtectedProcess",
            mapOf("status" to process.get("status").asString, "mfaId" to process.get("mfaId").asString))
    }

    route("PATCH", "$MFA/+methods/+([^/]+)") { req, m ->
        val user = signedInUser(req) ?: return@route error(401, "Not signed in")
        val method = method(user, m.groupValues[1]) ?: return@route error(404, "Unknown MFA method")
        val attributes = attributes(req) ?: JsonObject()
        attributes.get("deviceId")?.takeIf { !it.isJsonNull }?.let { method.addProperty("deviceName", it.asString) }
        // An approved method becomes the main device: the linked devices' "Make main device" approves it.
        val preferredDevice = attributes.get("preferredDevice")?.takeIf { !it.isJsonNull }
            ?: attributes.get("approved")?.takeIf { !it.isJsonNull && it.asBoolean }
        preferredDevice?.asBoolean?.let { preferred ->
            if (preferred) methods(user).forEach { it.asJsonObject.addProperty("preferredDevice", false) }
            method.addProperty("preferredDevice", preferred)
        }
        BankServer.Response(204)
    }

    route("DELETE", "$MFA/+methods/+([^/]+)") { req, m ->
        val user = signedInUser(req) ?: return@route error(401, "Not signed in")
        val method = method(user, m.groupValues[1]) ?: return@route error(404, "Unknown MFA method")
        methods(user).remove(method)
        BankServer.Response(204)
    }

    route("GET", "$MFA/+([^/]+)/+methods") { req, m ->
        val process = process(m.groupValues[1], req) ?: return@route error(404, "Unknown MFA id")
        methodList(users().getAsJsonObject(process.get("username").asString), req, confirmingOnly = true)
    }

    route("GET", "$MFA/+([^/]+)") { req, m ->
        val process = process(m.groupValues[1], req) ?: return@route error(404, "Unknown MFA id")
        resource(m.groupValues[1], "mfaProcess", mapOf("status" to process.get("status").asString))
    }
}

/** The status of MFA process [mfaId] in the store ("authorized", "expired", …); null when there is none. */
internal fun BankServer.mfaStatus(mfaId: String?): String? =
    mfaId?.let { store.getAsJsonObject("mfaProcesses")?.getAsJsonObject(it)?.get("status")?.asString }
