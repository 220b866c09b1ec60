/*
 * Stand-in server endpoints of the cards area: the card list (filtered by type), activating a
 * card (PATCH of the card), its category controls (the category "all" locks the card; removing it
 * unlocks it) and its country controls; and the self-service card processes: the PIN key, a PIN
 * change or an activation with a new PIN (decrypted and checked by the app's PIN rules), a PIN
 * letter order and a card replacement, each taking effect once its process is read after the
 * customer's confirmation, or once its MFA process is authorized (checked on the next card list);
 * the wallet enrollments of a card (XPay): an enrollment for a wallet, the card's data for the
 * device wallet once the enrollment is authorized, the activation of the card's wallet token that
 * waits for the bank's verification, and, once it is activated for click-to-pay, the
 * card's click-to-pay token; the 3-D Secure enrollment of a user's cards, which
 * sets the user's 3-D Secure method (their approving device, else SMS) in the user properties that
 * the MFA service hands out, and its authentications of online card payments, which wait for the
 * customer's approval or rejection on the approving device until they expire; a credit card's
 * transactions and its balance transfers with its reference account: a deposit onto the card, booked
 * once its MFA process is authorized, and a payout of the card's credit, booked at once. Each change is kept in the store and read back by the next request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.spec.MGF1ParameterSpec
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

private val CATEGORY_CONTROLS = setOf("all", "atm-withdraw", "auto-pay", "contactless", "online-shopping", "retail-store")

internal fun BankServer.cardsEndpoints() {
    seed("cards.json")
    // The card service sits under "<base>/credit-card/" (the app's setting) or "<base>/cards/";
    // the prefix is optional here.
    val c = "/+(?:cards/+|credit-card/+)?"

    route("GET", "${c}cards") { req, _ ->
        settleConfirmedProcesses()
        val types = req.query["filter[type]"]?.split(",")?.filter { it.isNotBlank() }?.toSet()
        json(cards().entrySet()
            .filter { (_, card) -> types == null || card.asJsonObject.get("type").asString in types }
            .map { (id, card) -> cardOut(id, card.asJsonObject) }.let { mapOf("data" to it) })
    }
    route("PATCH", "${c}cards/([^/]+)") { req, m ->
        val card = cards().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        val status = card.getAsJsonObject("status")
        if (status.get("category").asString == "blocked") return@route error(409, "The card is blocked")
        // Activation: the card becomes active from now on.
        status.addProperty("category", "active")
        status.addProperty("since", ZonedDateTime.now().toString())
        if (card.get("activationDate")?.isJsonNull != false) card.addProperty("activationDate", ZonedDateTime.now().toString())
        json(mapOf("data" to cardOut(m.groupValues[1], card)))
    }
    route("GET", "${c}cards/([^/]+)/blocks/category-controls") { _, m ->
        val controls = controls("cardCategoryControls", m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        json(mapOf("data" to controls.map { mapOf("id" to it.asString, "type" to "categoryControl", "attributes" to JsonObject()) }))
    }
    route("PATCH", "${c}cards/([^/]+)/blocks/category-controls") { req, m ->
        val cardId = m.groupValues[1]
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (card.getAsJsonObject("status").get("category").asString != "active") return@route error(409, "The card is not active")
        val requested = ids(req.json)
        if (requested.any { it !in CATEGORY_CONTROLS }) return@route error(422, "Unknown category control")
        val saved = JsonArray().apply { requested.distinct().forEach { add(it) } }
        store.getAsJsonObject("cardCategoryControls").add(cardId, saved)
        json(mapOf("data" to saved.map { mapOf("id" to it.asString, "type" to "categoryControl", "attributes" to JsonObject()) }))
    }
    route("GET", "${c}cards/([^/]+)/blocks/country-controls") { _, m ->
        val controls = controls("cardCountryControls", m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        json(mapOf("data" to controls.map { mapOf("id" to it.asString, "type" to "countryControl", "attributes" to JsonObject()) }))
    }
    route("PATCH", "${c}cards/([^/]+)/blocks/country-controls") { req, m ->
        val cardId = m.groupValues[1]
        cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        val saved = JsonArray().apply { ids(req.json).distinct().forEach { add(it) } }
        store.getAsJsonObject("cardCountryControls").add(cardId, saved)
        json(mapOf("data" to saved.map { mapOf("id" to it.asString, "type" to "countryControl", "attributes" to JsonObject()) }))
    }
    // Card details: the full number and verification code are handed out once the lookup's MFA
    // process has been confirmed (PATCH with the status "processed").
    route("POST", "${c}cards/([^/]+)/credential-lookup") { _, m ->
        val cardId = m.groupValues[1]
        cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (!store.has("credentialLookups")) store.add("credentialLookups", JsonObject())
        val id = UUID.randomUUID().toString()
        store.getAsJsonObject("credentialLookups").add(id, JsonObject().apply {
            addProperty("cardId", cardId); addProperty("status", "mfa_required"); addProperty("mfaId", UUID.randomUUID().toString())
        })
        val lookup = store.getAsJsonObject("credentialLookups").getAsJsonObject(id)
        json(mapOf("data" to mapOf("id" to id, "type" to "credentialLookup", "attributes" to lookup, "relationships" to JsonObject())), 201)
    }
    route("PATCH", "${c}cards/([^/]+)/credential-lookup/([^/]+)") { req, m ->
        val lookup = store.getAsJsonObject("credentialLookups")?.getAsJsonObject(m.groupValues[2])
            ?.takeIf { it.get("cardId").asString == m.groupValues[1] } ?: return@route error(404, "No credential lookup")
        if (attributesOf(req)?.get("status")?.asString != "processed") return@route error(422, "Unknown status")
        val card = cards().getAsJsonObject(m.groupValues[1])
        if (card.getAsJsonObject("status").get("category").asString == "blocked") return@route error(409, "The card is blocked")
        lookup.addProperty("status", "processed")
        // The full number keeps the masked number's visible digits; the hidden ones and the code
        // are fixed per card.
        val digits = sha256(m.groupValues[1]).filter { it.isDigit() }.padEnd(16, '0')
        val masked = card.get("maskedPan").asString
        val pan = masked.mapIndexed { i, ch -> if (ch == '*') digits[i] else ch }.joinToString("")
        json(mapOf("data" to mapOf("id" to m.groupValues[2], "type" to "credentialLookup", "relationships" to JsonObject(), "attributes" to mapOf(
            "status" to "processed", "result" to mapOf("pan" to pan, "verification" to mapOf("code" to digits.takeLast(3))),
        ))))
    }
    // A credit card's transactions, newest first, within the dates asked for (either bound may be left open);
    // the app reaches them under "<base>/card-transactions/".
    route("GET", "/+(?:card-transactions/+)?creditcard-transactions") { req, _ ->
        val cardId = req.query["cardId"] ?: return@route error(400, "No card")
        if (!cards().has(cardId)) return@route error(404, "No card $cardId")
        val from = req.query["filter[date][GE]"]?.take(10)
        val to = req.query["filter[date][LE]"]?.take(10)
        json(mapOf("data" to store.getAsJsonObject("cardTransactions").entrySet()
            .filter { (_, t) -> t.asJsonObject.get("cardId").asString == cardId }
            .filter { (_, t) -> t.asJsonObject.get("authorizationDate").asString.take(10).let { d -> (from == null || d >= from) && (to == null || d <= to) } }
            .sortedByDescending { (_, t) -> t.asJsonObject.get("authorizationDate").asString }
            .map { (id, t) -> mapOf("id" to id, "type" to "creditCardTransaction", "attributes" to t) }))
    }
    balanceTransferEndpoints()
    selfServiceCardEndpoints()
    xPayEndpoints()
    secure3dEndpoints()
}

private fun BankServer.cards(): JsonObject = store.getAsJsonObject("cards")

private fun BankServer.controls(name: String, cardId: String): JsonArray? =
    if (cards().has(cardId)) store.getAsJsonObject(name).getAsJsonArray(cardId) ?: JsonArray() else null

/** The ids of a list of JSON:API request models, bare or wrapped in "data". */
private fun ids(body: JsonElement): List<String> {
    val list = if (body.isJsonObject) body.asJsonObject.get("data") else body
    if (list == null || !list.isJsonArray) return emptyList()
    return list.asJsonArray.map { item ->
        val obj = item.asJsonObject
        (obj.get("id") ?: obj.getAsJsonObject("data")?.get("id") ?: JsonPrimitive("")).asString
    }
}

private fun cardOut(id: String, card: JsonObject) =
    mapOf("id" to id, "type" to card.get("type").asString, "attributes" to card, "relationships" to JsonObject())

/** The key pair with which the app encrypts a PIN (RSA-OAEP with SHA-256); made once per server. */
private val pinKeys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

private val REPLACEMENT_REASONS = setOf(
    "damaged", "fraud", "fraud-suspicion-permanent", "loss", "loss-during-postal-service", "returned-by-postal-service", "stolen",
)

private fun BankServer.selfServiceCardEndpoints() {
    val s = "/+(?:selfservice/+)?"
    route("GET", "${s}cards/mle/encryption-parameters") { _, _ ->
        val pem = "-----BEGIN PUBLIC KEY-----" + System.lineSeparator() +
            Base64.getMimeEncoder(64, System.lineSeparator().toByteArray()).encodeToString(pinKeys.public.encoded) +
            System.lineSeparator() + "-----END PUBLIC KEY-----"
        json(mapOf("data" to mapOf("id" to "pin-key", "type" to "encryptionParameters", "attributes" to mapOf(
            "alg" to "RSA-OAEP-256", "enc" to "A256GCM", "kid" to "pin-key",
            "encryptionKey" to Base64.getEncoder().encodeToString(pem.toByteArray()),
        ))))
    }
    route("POST", "${s}cards/([^/]+)/pins") { req, m -> startPinProcess(req, m.groupValues[1], "pin-change") }
    route("POST", "${s}cards/([^/]+)/activations") { req, m -> startPinProcess(req, m.groupValues[1], "activation") }
    route("POST", "${s}cards/([^/]+)/pins/pin-letter-orders") { _, m ->
        val cardId = m.groupValues[1]
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (card.getAsJsonObject("status").get("category").asString == "blocked") return@route error(409, "The card is blocked")
        startProcess("pin-letter-order", cardId, JsonObject())
    }
    route("POST", "${s}cards/([^/]+)/(replacements|replacement-orders)") { req, m ->
        val cardId = m.groupValues[1]
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        val reason = attributesOf(req)?.get("reason")?.takeUnless { it.isJsonNull }?.asString
        if (reason !in REPLACEMENT_REASONS) return@route error(422, "Unknown replacement reason $reason")
        if (!card.get("followUpCardId").isNullOrJsonNull()) return@route error(409, "A replacement is already ordered")
        if (card.getAsJsonObject("status").get("final")?.asBoolean == true) return@route error(409, "The card is finally blocked")
        // The request carries no process for the app to follow: the replacement takes effect at once.
        applyProcess(JsonObject().apply {
            addProperty("processType", "replacement"); addProperty("cardId", cardId); addProperty("reason", reason)
        })
        BankServer.Response(204)
    }
    route("GET", "${s}cards/processes/([^/]+)") { _, m ->
        val process = store.getAsJsonObject("cardProcesses")?.getAsJsonObject(m.groupValues[1])
            ?: return@route error(404, "No process ${m.groupValues[1]}")
        // The customer has confirmed the process (the MFA stand-in always does): it takes effect.
        if (process.get("status").asString == "initialized") applyProcess(process)
        json(mapOf("data" to mapOf("id" to m.groupValues[1], "type" to "cardProcess", "attributes" to mapOf(
            "status" to process.get("status").asString, "processType" to process.get("processType").asString,
        ))))
    }
}

/** Checks the encrypted PIN of a PIN change or an activation and starts its process. */
private fun BankServer.startPinProcess(req: BankServer.Request, cardId: String, type: String): BankServer.Response {
    val card = cards().getAsJsonObject(cardId) ?: return error(404, "No card $cardId")
    val category = card.getAsJsonObject("status").get("category").asString
    if (category == "blocked") return error(409, "The card is blocked")
    if (type == "activation" && category == "active") return error(409, "The card is already active")
    val encrypted = attributesOf(req)?.get("encryptedPin")?.takeUnless { it.isJsonNull }?.asString ?: return error(400, "No PIN")
    val pin = runCatching { decryptPin(encrypted, pinKeys.private) }.getOrNull() ?: return error(422, "The PIN can't be read")
    if (!validPin(pin)) return error(422, "The PIN is not allowed")
    return startProcess(type, cardId, JsonObject().apply { addProperty("pinHash", sha256(cardId + pin)) })
}

private fun BankServer.startProcess(type: String, cardId: String, details: JsonObject): BankServer.Response {
    if (!store.has("cardProcesses")) store.add("cardProcesses", JsonObject())
    val id = UUID.randomUUID().toString()
    details.addProperty("processType", type)
    details.addProperty("cardId", cardId)
    details.addProperty("status", "initialized")
    details.addProperty("mfaId", UUID.randomUUID().toString())
    store.getAsJsonObject("cardProcesses").add(id, details)
    return json(mapOf("data" to mapOf("id" to id, "type" to type, "attributes" to mapOf("mfaId" to details.get("mfaId").asString))), 201)
}

/** Processes whose MFA process the customer has authorized take effect (the app reads no process of a PIN letter order). */
private fun BankServer.settleConfirmedProcesses() {
    store.getAsJsonObject("cardProcesses")?.entrySet()?.map { it.value.asJsonObject }
        ?.filter { it.get("status").asString == "initialized" }
        ?.filter { mfaStatus(it.get("mfaId").asString) == "authorized" }
        ?.forEach { applyProcess(it) }
}

/** A confirmed process takes effect on its card. */
private fun BankServer.applyProcess(process: JsonObject) {
    val cardId = process.get("cardId").asString
    val card = cards().getAsJsonObject(cardId)
    when (process.get("processType").asString) {
        "pin-change" -> card.add("pinHash", process.get("pinHash"))
        "activation" -> {
            card.add("pinHash", process.get("pinHash"))
            card.getAsJsonObject("status").addProperty("category", "active")
            card.getAsJsonObject("status").addProperty("since", ZonedDateTime.now().toString())
            card.addProperty("activationDate", ZonedDateTime.now().toString())
        }
        "pin-letter-order" -> card.addProperty("pinLetterOrdered", ZonedDateTime.now().toString())
        "replacement" -> {
            // The follow-up card is a new, inactive card; unless the old one is only damaged it is
            // blocked for good.
            val reason = process.get("reason").asString
            val newId = "$cardId-r${cards().size()}"
            val follow = card.deepCopy().apply {
                addProperty("maskedPan", card.get("maskedPan").asString.dropLast(4) + (1000..9999).random())
                addProperty("activationDate", null as String?)
                addProperty("expiryDate", ZonedDateTime.now().plusYears(4).toString())
                add("status", JsonObject().apply { addProperty("category", "inactive"); addProperty("final", false) })
                remove("pinHash")
            }
            cards().add(newId, follow)
            store.getAsJsonObject("cardCategoryControls").add(newId, JsonArray())
            store.getAsJsonObject("cardCountryControls").add(newId, store.getAsJsonObject("cardCountryControls").get(cardId)?.deepCopy() ?: JsonArray())
            card.addProperty("followUpCardId", newId)
            if (reason != "damaged") {
                card.addProperty("blockedSince", ZonedDateTime.now().toString())
                card.add("status", JsonObject().apply {
                    addProperty("category", "blocked"); addProperty("reason", reason); addProperty("final", true)
                    addProperty("since", ZonedDateTime.now().toString())
                })
            }
        }
    }
    process.addProperty("status", "successful")
}

/** The app's PIN rules: four digits, not all the same, no run of ascending or descending digits, not 0815 or 4711. */
private fun validPin(pin: String): Boolean =
    pin.matches(Regex("[0-9]{4}")) && pin.toSet().size > 1 &&
        !"01234567890".contains(pin) && !"09876543210".contains(pin) && pin != "0815" && pin != "4711"

private fun decryptPin(encrypted: String, key: PrivateKey): String {
    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
    cipher.init(Cipher.DECRYPT_MODE, key, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
    return String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), Charsets.UTF_8)
}

private fun sha256(text: String) =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** The attributes of a JSON:API request body, wrapped in "data" or not. */
private fun attributesOf(req: BankServer.Request): JsonObject? {
    val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val data = body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
    return data.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
}

private fun JsonElement?.isNullOrJsonNull() = this == null || isJsonNull

/** The token requestor id of each wallet the XPay service enrolls cards for. */
private val WALLET_REQUESTORS = mapOf("google-pay" to "40010075001", "click-to-pay" to "40010075338")

/** Answers with [then] for the device wallet's enrollment [id] once its MFA process is authorized. */
private fun BankServer.authorizedWalletEnrollment(id: String, then: (JsonObject) -> BankServer.Response): BankServer.Response {
    val enrollment = store.getAsJsonObject("xpayEnrollments").getAsJsonObject(id) ?: return error(404, "No enrollment $id")
    if (enrollment.get("walletProvider").asString != "google-pay") return error(409, "Not a wallet enrollment")
    val authorized = mfaStatus(enrollment.get("mfaId").asString) == "authorized"
    if (!authorized) return error(403, "The enrollment is not authorized")
    return then(enrollment)
}

/** The card's wallet tokens, kept in the store. */
private fun BankServer.visaTokensOf(cardId: String): JsonArray =
    store.getAsJsonObject("visaTokens").getAsJsonArray(cardId) ?: JsonArray().also { store.getAsJsonObject("visaTokens").add(cardId, it) }

private fun BankServer.xPayEndpoints() {
    val x = "/+(?:xpay/+)?"
    if (!store.has("xpayEnrollments")) store.add("xpayEnrollments", JsonObject())
    if (!store.has("visaTokens")) store.add("visaTokens", JsonObject())
    route("POST", "${x}enrollments") { req, _ ->
        val attributes = attributesOf(req) ?: return@route error(422, "No enrollment")
        val cardId = attributes.get("cardId")?.takeUnless { it.isJsonNull }?.asString ?: return@route error(422, "No card")
        val wallet = attributes.get("walletProvider")?.takeUnless { it.isJsonNull }?.asString
        if (wallet !in WALLET_REQUESTORS) return@route error(422, "Unknown wallet $wallet")
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (card.getAsJsonObject("status").get("category").asString != "active") return@route error(409, "The card is not active")
        val id = UUID.randomUUID().toString()
        val mfaId = UUID.randomUUID().toString()
        store.getAsJsonObject("xpayEnrollments").add(id, JsonObject().apply {
            addProperty("cardId", cardId); addProperty("walletProvider", wallet); addProperty("status", "created")
            addProperty("mfaId", mfaId)
        })
        json(mapOf("data" to mapOf("id" to id, "type" to "enrollment", "attributes" to mapOf("status" to "created", "mfaId" to mfaId))), 201)
    }
    // The card's data for the wallet, handed out once the customer has authorized the
    // enrollment's MFA process: the wallet reads the card's last digits and display name from it.
    route("POST", "${x}enrollments/([^/]+)/google-pay/opaque-payment-card") { req, m -> authorizedWalletEnrollment(m.groupValues[1]) { enrollment ->
        val attributes = attributesOf(req) ?: return@authorizedWalletEnrollment error(422, "No card holder")
        val card = cards().getAsJsonObject(enrollment.get("cardId").asString)
        enrollment.addProperty("status", "card-provided")
        enrollment.addProperty("clientWalletAccountId", attributes.get("clientWalletAccountId")?.asString)
        val opc = JsonObject().apply {
            addProperty("enrollmentId", m.groupValues[1])
            addProperty("name", attributes.get("name")?.asString)
            addProperty("lastDigits", card.get("maskedPan").asString.takeLast(4))
        }
        json(mapOf("data" to mapOf("id" to m.groupValues[1], "type" to "opaquePaymentCard", "attributes" to mapOf(
            "opaquePaymentCard" to Base64.getEncoder().encodeToString(opc.toString().toByteArray()),
        ))), 201)
    } }
    route("POST", "${x}enrollments/([^/]+)/click-to-pay") { _, m ->
        val enrollment = store.getAsJsonObject("xpayEnrollments").getAsJsonObject(m.groupValues[1])
            ?: return@route error(404, "No enrollment ${m.groupValues[1]}")
        if (enrollment.get("walletProvider").asString != "click-to-pay") return@route error(409, "Not a click-to-pay enrollment")
        val tokens = visaTokensOf(enrollment.get("cardId").asString)
        // One click-to-pay token per card: a second activation keeps the first token.
        if (tokens.none { it.asJsonObject.get("tokenRequestorId").asString == WALLET_REQUESTORS["click-to-pay"] }) {
            tokens.add(JsonObject().apply {
                addProperty("tokenIdentifier", UUID.randomUUID().toString())
                addProperty("tokenState", "A")
                addProperty("tokenRequestorId", WALLET_REQUESTORS["click-to-pay"])
                addProperty("entityOfLastAction", "R")
            })
        }
        BankServer.Response(204)
    }
    // The wallet's token of the card, which waits for the bank's verification: once the
    // enrollment's MFA process is authorized, the token is active for the wallet.
    route("POST", "${x}enrollments/([^/]+)/visa/token-activation") { req, m -> authorizedWalletEnrollment(m.groupValues[1]) { enrollment ->
        val token = attributesOf(req)?.get("tokenIdentifier")?.takeUnless { it.isJsonNull }?.asString
            ?: return@authorizedWalletEnrollment error(422, "No token")
        visaTokensOf(enrollment.get("cardId").asString).add(JsonObject().apply {
            addProperty("tokenIdentifier", token)
            addProperty("tokenState", "A")
            addProperty("tokenRequestorId", WALLET_REQUESTORS["google-pay"])
            addProperty("entityOfLastAction", "I")
        })
        enrollment.addProperty("status", "token-activated")
        BankServer.Response(204)
    } }
    route("GET", "${x}visa/tokens") { req, _ ->
        val cardId = req.query["cardId"] ?: return@route error(422, "No card")
        cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        val tokens = store.getAsJsonObject("visaTokens").getAsJsonArray(cardId) ?: JsonArray()
        json(mapOf("data" to tokens.map { mapOf("id" to it.asJsonObject.get("tokenIdentifier").asString, "type" to "visaToken", "attributes" to it) }))
    }
}

/**
 * 3-D Secure (under "<base>/3d-secure/"): an enrollment provisions each of the user's own cards;
 * once all are provisioned the user's 3-D Secure method order is set, the approving device
 * ("seal_one") first when the user has an enrolled one, else SMS ("sms_sq").
 */
private fun BankServer.secure3dEndpoints() {
    val s = "/+(?:3d-secure/+)"
    if (!store.has("secure3dEnrollments")) store.add("secure3dEnrollments", JsonObject())
    fun enrollmentOut(id: String, enrollment: JsonObject, status: Int = 200) =
        json(mapOf("data" to mapOf("id" to id, "type" to "enrollment", "attributes" to mapOf("status" to enrollment.get("status").asString))), status)
    route("POST", "${s}enrollments") { req, _ ->
        val provisionings = attributesOf(req)?.getAsJsonArray("provisionings")?.map { it.asJsonObject }
        if (provisionings.isNullOrEmpty()) return@route error(422, "No provisionings")
        val users = store.getAsJsonObject("loginUsers").entrySet().map { it.value.asJsonObject }
        val userIds = provisionings.map { it.get("userId")?.takeUnless { id -> id.isJsonNull }?.asString }.toSet()
        val user = users.singleOrNull { it.get("userId").asString == userIds.singleOrNull() }
            ?: return@route error(422, "The provisionings must name one known user")
        // A card not found or not the user's own fails the enrollment; nothing is provisioned then.
        val owned = provisionings.all { p ->
            cards().getAsJsonObject(p.get("cardId")?.asString ?: "")?.get("userCardRelationship")?.asString == "owner"
        }
        val id = UUID.randomUUID().toString()
        val enrollment = JsonObject().apply {
            addProperty("userId", user.get("userId").asString)
            addProperty("status", if (owned) "success" else "failure")
            add("provisionings", JsonArray().apply { provisionings.forEach { add(it) } })
        }
        store.getAsJsonObject("secure3dEnrollments").add(id, enrollment)
        if (owned) {
            provisionings.forEach { cards().getAsJsonObject(it.get("cardId").asString).addProperty("secure3dEnrolled", true) }
            val device = user.getAsJsonArray("mfaMethods")?.map { it.asJsonObject }
                ?.any { it.get("methodType").asString == "seal_one" && it.get("enrolled")?.asBoolean == true } == true
            user.add("methodTypeOrder3ds", JsonArray().apply { if (device) add("seal_one"); add("sms_sq") })
        }
        enrollmentOut(id, enrollment, 201)
    }
    route("GET", "${s}enrollments/([^/]+)") { _, m ->
        val enrollment = store.getAsJsonObject("secure3dEnrollments").getAsJsonObject(m.groupValues[1])
            ?: return@route error(404, "No enrollment ${m.groupValues[1]}")
        enrollmentOut(m.groupValues[1], enrollment)
    }
    // Authentications: the card's 3-D Secure server opens one when the customer pays online with an
    // enrolled card (merchant and amount as shown); it waits ten minutes for the customer's answer
    // on the approving device, an approval or a rejection step, and is expired after that.
    if (!store.has("secure3dAuthentications")) store.add("secure3dAuthentications", JsonObject())
    fun authentications() = store.getAsJsonObject("secure3dAuthentications")
    fun authenticationOut(id: String, a: JsonObject) = mapOf("id" to id, "type" to "authentication", "attributes" to a)
    fun settleExpired() = authentications().entrySet().map { it.value.asJsonObject }
        .filter { it.get("status").asString == "pending" && it.get("expiresAt").asLong <= System.currentTimeMillis() }
        .forEach { it.addProperty("status", "expired") }
    route("POST", "${s}authentications") { req, _ ->
        val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return@route error(422, "No payment")
        val cardId = body.get("cardId")?.asString ?: return@route error(422, "No card")
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (card.get("secure3dEnrolled")?.asBoolean != true) return@route error(409, "The card is not enrolled for 3-D Secure")
        val id = UUID.randomUUID().toString()
        val authentication = JsonObject().apply {
            addProperty("status", "pending")
            addProperty("cardId", cardId)
            add("details", JsonArray().apply { add(body.get("merchant").asString); add(body.get("amount").asString); add(card.get("maskedPan").asString) })
            addProperty("expiresAt", System.currentTimeMillis() + 10 * 60_000)
            add("steps", JsonArray().apply {
                listOf("approval", "rejection").forEach { type -> add(JsonObject().apply { addProperty("id", "$id-$type"); addProperty("type", type) }) }
            })
        }
        authentications().add(id, authentication)
        json(mapOf("data" to authenticationOut(id, authentication)), 201)
    }
    route("GET", "${s}authentications") { _, _ ->
        settleExpired()
        json(mapOf("data" to authentications().entrySet()
            .filter { it.value.asJsonObject.get("status").asString == "pending" }
            .map { authenticationOut(it.key, it.value.asJsonObject) }))
    }
    route("POST", "${s}authentications/([^/]+)/steps/([^/]+)") { _, m ->
        settleExpired()
        val authentication = authentications().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No authentication ${m.groupValues[1]}")
        val step = authentication.getAsJsonArray("steps").map { it.asJsonObject }.firstOrNull { it.get("id").asString == m.groupValues[2] }
            ?: return@route error(404, "No step ${m.groupValues[2]}")
        val answer = if (step.get("type").asString == "approval") "approved" else "rejected"
        when (authentication.get("status").asString) {
            "pending" -> authentication.addProperty("status", answer)
            "expired", answer -> Unit
            else -> return@route error(409, "The authentication is already answered")
        }
        json(mapOf("data" to authenticationOut(m.groupValues[1], authentication)))
    }
    // The user's 3-D Secure method order, kept by the MFA service: none before an enrollment.
    route("GET", "/+mfa/+mfa/+users/+([^/]+)/+properties") { _, m ->
        val user = store.getAsJsonObject("loginUsers").entrySet().map { it.value.asJsonObject }
            .firstOrNull { it.get("userId").asString == m.groupValues[1] } ?: return@route error(404, "No user ${m.groupValues[1]}")
        val order = user.getAsJsonArray("methodTypeOrder3ds")
        val properties = if (order == null) emptyList() else listOf(mapOf("id" to m.groupValues[1], "type" to "userProperties", "attributes" to mapOf("methodTypeOrder3ds" to order)))
        json(mapOf("data" to properties))
    }
}

/**
 * A credit card's balance transfers: a deposit takes the money from the card's reference account
 * once the customer has authorized its MFA process (read when the app polls the deposit); a payout
 * moves the card's credit to the reference account at once.
 */
private fun BankServer.balanceTransferEndpoints() {
    // The app reaches them under "<base>/card-transfer/".
    val c = "/+(?:card-transfer/+)?"
    if (!store.has("cardBalanceTransfers")) store.add("cardBalanceTransfers", JsonObject())
    fun transfers() = store.getAsJsonObject("cardBalanceTransfers")
    fun amountOf(req: BankServer.Request) = attributesOf(req)?.getAsJsonObject("amount")?.get("value")?.asBigDecimal
    /** Books [amount] onto the card and the opposite onto its reference account; null once done. */
    fun book(cardId: String, amount: java.math.BigDecimal, description: String): BankServer.Response? {
        val card = cards().getAsJsonObject(cardId)
        val (accountId, account) = accountByIban(card.getAsJsonObject("referenceAccount").get("iban").asString)
            ?: return error(409, "The card has no reference account here")
        val balance = card.getAsJsonObject("balance").get("value").asBigDecimal
        if (amount.signum() > 0 && account.getAsJsonObject("availableBalance").get("value").asBigDecimal < amount) return error(422, "Insufficient funds")
        if (amount.signum() < 0 && balance < amount.negate()) return error(422, "The card's credit is too low")
        card.getAsJsonObject("balance").addProperty("value", (balance + amount).toPlainString())
        card.getAsJsonObject("availableLimit")?.let { it.addProperty("value", (it.get("value").asBigDecimal + amount).toPlainString()) }
        move(accountId, account, amount.negate(), JsonObject().apply {
            addProperty("description", description)
            add("creditor", JsonObject().apply { addProperty("name", account.get("holderName").asString) })
            add("debtor", JsonObject().apply { add("account", JsonObject().apply { add("iban", card.getAsJsonObject("referenceAccount").get("iban")) }) })
        })
        return null
    }
    fun transferOut(id: String, t: JsonObject) = mapOf("id" to id, "type" to "depositBalanceTransfer", "attributes" to t)
    fun creditCard(id: String) = cards().getAsJsonObject(id)?.takeIf { it.get("type").asString == "creditCard" }

    route("POST", "${c}cards/([^/]+)/deposit-balance-transfers") { req, m ->
        val card = creditCard(m.groupValues[1]) ?: return@route error(404, "No credit card ${m.groupValues[1]}")
        if (card.getAsJsonObject("status").get("category").asString == "blocked") return@route error(409, "The card is blocked")
        val amount = amountOf(req)?.takeIf { it.signum() > 0 } ?: return@route error(422, "No amount")
        val id = UUID.randomUUID().toString()
        val transfer = JsonObject().apply {
            addProperty("cardId", m.groupValues[1]); addProperty("transferStatus", "pending"); addProperty("mfaId", UUID.randomUUID().toString())
            add("amount", JsonObject().apply { addProperty("value", amount.toPlainString()); addProperty("currencyCode", "EUR") })
        }
        transfers().add(id, transfer)
        json(mapOf("data" to transferOut(id, transfer)), 201)
    }
    route("GET", "${c}cards/([^/]+)/deposit-balance-transfers/([^/]+)") { _, m ->
        val transfer = transfers().getAsJsonObject(m.groupValues[2])?.takeIf { it.get("cardId").asString == m.groupValues[1] }
            ?: return@route error(404, "No deposit ${m.groupValues[2]}")
        val authorized = mfaStatus(transfer.get("mfaId").asString) == "authorized"
        if (transfer.get("transferStatus").asString == "pending" && authorized) {
            val refused = book(m.groupValues[1], transfer.getAsJsonObject("amount").get("value").asBigDecimal, "Credit card deposit")
            transfer.addProperty("transferStatus", if (refused == null) "processed" else "rejected")
        }
        json(mapOf("data" to transferOut(m.groupValues[2], transfer)))
    }
    route("POST", "${c}cards/([^/]+)/payout-balance-transfers") { req, m ->
        creditCard(m.groupValues[1]) ?: return@route error(404, "No credit card ${m.groupValues[1]}")
        val amount = amountOf(req)?.takeIf { it.signum() > 0 } ?: return@route error(422, "No amount")
        val description = attributesOf(req)?.get("description")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        book(m.groupValues[1], amount.negate(), description.ifEmpty { "Credit card payout" })?.let { return@route it }
        json(mapOf("data" to mapOf("id" to UUID.randomUUID().toString(), "type" to "payoutBalanceTransfer", "attributes" to mapOf(
            "amount" to mapOf("value" to amount.toPlainString(), "currencyCode" to "EUR"), "description" to description, "transferStatus" to "processed",
        ))), 201)
    }
}
