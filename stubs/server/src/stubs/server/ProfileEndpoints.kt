/*
 * Stand-in server endpoints of the profile area: the customer's profile, nationalities, activity
 * status, employment (read and changed) and tax information, and the tax data validation; and the
 * self-service processes that change the e-mail address, a phone number or the tax information,
 * each checked by the app's own rules and taking effect once the customer has confirmed it (its
 * MFA process is authorized): the next read of the customer's data or of the process applies it; the
 * regulatory updates asked of the customer, of which the tax update can be skipped and the personal
 * data update is confirmed. The customer is
 * kept in the store; each change is read back by the next request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID

private val EMPLOYMENT_TYPES = setOf(
    "laborer", "employee", "executive-employee", "public-servant", "self-employed", "no-entry", "housewife", "houseman",
    "trainee", "unemployed", "without-profession", "pupil", "student", "pensioner", "retiree", "gap-year",
    "military-service", "military-career", "others",
)

internal fun BankServer.profileEndpoints() {
    seed("profile.json")
    val c = "/+(?:customers?/+)?"
    fun customer() = store.getAsJsonObject("customer")
    fun resource(id: String, type: String, attributes: JsonElement) =
        json(mapOf("data" to mapOf("id" to id, "type" to type, "attributes" to attributes)))

    route("GET", "${c}me/profile-information") { _, _ -> settleCustomerProcesses(); resource("me", "profileInformation", customer().get("profile")) }
    route("GET", "${c}me/personal-information/nationalities") { _, _ -> resource("me", "nationalities", customer().get("nationalities")) }
    route("GET", "${c}me/personal-information/activity-status") { _, _ -> resource("me", "activityStatus", customer().get("activityStatus")) }
    route("GET", "${c}me/personal-information/employment") { _, _ -> resource("me", "employment", customer().get("employment")) }
    route("PATCH", "${c}me/personal-information/employment") { req, _ ->
        val attributes = req.json.asJsonObject.getAsJsonObject("data")?.getAsJsonObject("attributes")
            ?: return@route error(400, "No attributes")
        val type = attributes.get("employmentType")?.takeUnless { it.isJsonNull }?.asString
        if (type == null || type !in EMPLOYMENT_TYPES) return@route error(422, "Unknown employment type")
        // Only the self-employed name a professional group; employees name their industry.
        if (type != "self-employed") attributes.add("professionalGroup", null)
        val since = attributes.get("employedSince")?.takeUnless { it.isJsonNull }?.asString
        if (since != null && runCatching { java.time.LocalDate.parse(since) }.getOrNull()?.isAfter(java.time.LocalDate.now()) != false) {
            return@route error(422, "Invalid employment start")
        }
        customer().add("employment", attributes)
        BankServer.Response(204)
    }
    route("GET", "${c}me/tax-information") { _, _ -> settleCustomerProcesses(); resource("me", "taxInformation", customer().get("taxInformation")) }
    route("POST", "${c}taxdata-validations") { req, _ ->
        val entries = req.json.asJsonObject.getAsJsonObject("data")?.getAsJsonObject("attributes")
            ?.getAsJsonArray("customerTaxInformation") ?: return@route error(400, "No tax information")
        val results = JsonArray()
        entries.forEach { entry ->
            val e = entry.asJsonObject
            val taxId = e.get("taxId")?.takeUnless { it.isJsonNull }?.asString
            val country = e.get("calraTor")?.asString.orEmpty()
            results.add(JsonObject().apply {
                addProperty("taxId", taxId)
                addProperty("calraTor", country)
                addProperty("isValid", validTaxId(country, taxId))
            })
        }
        resource("validation", "customerTaxInformation", JsonObject().apply { add("customerTaxInformation", results) })
    }
    selfServiceCustomerEndpoints()
}

/** The app's e-mail rule (ChangeEmail): under 255 characters, local part @ domain, German umlauts allowed. */
private val EMAIL = Regex(
    "^[a-zA-Z0-9äÄüÜöÖ!#\$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9äÄüÜöÖ!#\$%&'*+/=?^_`{|}~-]+)*" +
        "@(?:[a-zA-Z0-9äÄüÜöÖ](?:[a-zA-Z0-9äÄüÜöÖ-]*[a-zA-Z0-9äÄüÜöÖ])?\\.)+" +
        "[a-z0-9](?:[a-zA-Z0-9äÄüÜöÖ-]*[a-zA-Z0-9äÄüÜöÖ])?\$"
)

/** Calling codes that a new phone number may start with, longest first, with their country's ISO alpha-3 code. */
private val CALLING_CODES = linkedMapOf(
    "+352" to "LUX", "+49" to "DEU", "+43" to "AUT", "+41" to "CHE", "+33" to "FRA", "+39" to "ITA", "+31" to "NLD",
    "+32" to "BEL", "+34" to "ESP", "+44" to "GBR", "+45" to "DNK", "+48" to "POL", "+1" to "USA",
)

private fun BankServer.selfServiceCustomerEndpoints() {
    val s = "/+(?:selfservice/+)?customers/+"
    fun profile() = store.getAsJsonObject("customer").getAsJsonObject("profile")
    fun processes(): JsonObject {
        if (!store.has("customerProcesses")) store.add("customerProcesses", JsonObject())
        return store.getAsJsonObject("customerProcesses")
    }
    fun start(kind: String, details: JsonObject): BankServer.Response {
        val id = UUID.randomUUID().toString()
        val mfaId = UUID.randomUUID().toString()
        details.addProperty("kind", kind)
        details.addProperty("mfaId", mfaId)
        details.addProperty("status", "initialized")
        processes().add(id, details)
        return json(mapOf("data" to mapOf("id" to id, "type" to "${kind}Management", "attributes" to mapOf(
            "mfaId" to mfaId, "smsLegiPhoneNumber" to (details.get("smsLegi")?.asBoolean ?: false),
        ))), 201)
    }
    fun status(kind: String, id: String): BankServer.Response {
        val process = processes().getAsJsonObject(id)?.takeIf { it.get("kind").asString == kind }
            ?: return error(404, "No process $id")
        // Once the customer has confirmed the change, it takes effect.
        settleCustomerProcesses()
        return json(mapOf("data" to mapOf("id" to id, "type" to "${kind}ProcessMeta", "attributes" to mapOf("status" to process.get("status").asString))))
    }

    route("POST", "${s}email-management") { req, _ ->
        val a = attributes(req) ?: return@route error(400, "No attributes")
        val email = a.get("email")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        if (email.isEmpty() || email.length >= 255 || !EMAIL.matches(email)) return@route error(422, "Invalid e-mail address")
        val previous = a.get("previousEmailId")?.takeUnless { it.isJsonNull }?.asString
        if (previous != null && profile().getAsJsonArray("emails").none { it.asJsonObject.get("emailId").asString == previous }) {
            return@route error(404, "No e-mail $previous")
        }
        start("email", JsonObject().apply {
            addProperty("email", email); addProperty("emailType", a.get("type")?.asString ?: "private"); addProperty("previousId", previous)
        })
    }
    route("GET", "${s}email-management/([^/]+)") { _, m -> status("email", m.groupValues[1]) }
    route("POST", "${s}email-verifications") { req, _ ->
        val token = attributes(req)?.get("token")?.takeUnless { it.isJsonNull }?.asString
        val email = profile().getAsJsonArray("emails").map { it.asJsonObject }.firstOrNull { it.get("verificationToken")?.asString == token }
            ?: return@route error(422, "Unknown verification token")
        email.remove("verificationToken")
        email.addProperty("verified", true)
        BankServer.Response(204)
    }
    route("POST", "${s}phone-management") { req, _ ->
        val a = attributes(req) ?: return@route error(400, "No attributes")
        val number = a.get("phoneNumber")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val code = CALLING_CODES.keys.firstOrNull { number.startsWith(it) }
            ?: return@route error(422, "Unknown country calling code")
        val medium = a.get("medium")?.asString
        if (medium !in setOf("mobile", "landline")) return@route error(422, "Unknown phone medium")
        // The app's rules for the number itself (MobileNumberValidator): digits only, under 32
        // characters; a landline may end in "-" and its extension.
        val (rest, extension) = number.removePrefix(code).split("-", limit = 2).let { it[0] to it.getOrNull(1) }
        if (rest.isEmpty() || number.length >= 32 || !rest.matches(Regex("[0-9]+"))) return@route error(422, "Invalid phone number")
        if (extension != null && (medium != "landline" || !extension.matches(Regex("[0-9]{1,6}")))) return@route error(422, "Invalid extension")
        val previous = a.get("previousPhoneNumberId")?.takeUnless { it.isJsonNull }?.asString
        val old = previous?.let { id -> profile().getAsJsonArray("phoneNumbers").map { it.asJsonObject }.firstOrNull { it.get("phoneId").asString == id } }
        if (previous != null && old == null) return@route error(404, "No phone number $previous")
        start("phone", JsonObject().apply {
            addProperty("countryCode", code); addProperty("country", CALLING_CODES[code]); addProperty("callNumber", rest); addProperty("extension", extension); addProperty("medium", medium)
            addProperty("phoneType", a.get("phoneType")?.asString ?: "private"); addProperty("previousId", previous)
            addProperty("smsLegi", old?.get("isSmsLegiNumber")?.asBoolean ?: false)
        })
    }
    route("GET", "${s}phone-management/([^/]+)") { _, m -> status("phone", m.groupValues[1]) }
    route("POST", "${s}tax-management") { req, _ ->
        val entries = attributes(req)?.getAsJsonArray("attributes") ?: return@route error(400, "No tax information")
        if (entries.size() == 0) return@route error(422, "No tax country")
        val countries = entries.map { it.asJsonObject.get("calraTor")?.asString.orEmpty() }
        if (countries.toSet().size != countries.size) return@route error(422, "A tax country is named twice")
        val invalid = entries.map { it.asJsonObject }.filterNot { validTaxId(it.get("calraTor")?.asString.orEmpty(), it.get("taxId")?.takeUnless { t -> t.isJsonNull }?.asString) }
        if (invalid.isNotEmpty()) return@route error(422, "Invalid tax id")
        start("tax", JsonObject().apply { add("taxInformation", entries.deepCopy()) })
    }
    route("GET", "${s}tax-management/([^/]+)") { _, m -> status("tax", m.groupValues[1]) }
    // The regulatory updates the customer is asked for; a skipped tax update is asked for no more.
    fun updates() = store.getAsJsonObject("customer").getAsJsonObject("regulatoryUpdates")
    route("GET", "${s}regulatory-updates") { _, _ ->
        json(mapOf("data" to mapOf("id" to "me", "type" to "regulatoryUpdates", "attributes" to updates())))
    }
    route("POST", "${s}regulatory-updates/tax/skip") { _, _ ->
        updates().addProperty("taxBelleTiaNecessity", "not-applicable")
        BankServer.Response(204)
    }
    // The customer has confirmed the personal data update: it is asked for no more.
    route("POST", "${s}regulatory-updates/personal") { _, _ ->
        updates().addProperty("personalBelleTiaNecessity", "not-applicable")
        BankServer.Response(204)
    }
}

/** The changes whose MFA process the customer has authorized take effect. */
private fun BankServer.settleCustomerProcesses() {
    val mfa = store.getAsJsonObject("mfaProcesses") ?: return
    store.getAsJsonObject("customerProcesses")?.entrySet()?.map { it.value.asJsonObject }
        ?.filter { it.get("status").asString == "initialized" }
        ?.filter { mfa.getAsJsonObject(it.get("mfaId")?.asString ?: "")?.get("status")?.asString == "authorized" }
        ?.forEach { applyCustomerProcess(it) }
}

/** A confirmed change takes effect on the customer's data. */
private fun BankServer.applyCustomerProcess(process: JsonObject) {
    val customer = store.getAsJsonObject("customer")
    val profile = customer.getAsJsonObject("profile")
    val previous = process.get("previousId")?.takeUnless { it.isJsonNull }?.asString
    when (process.get("kind").asString) {
        "email" -> {
            val emails = profile.getAsJsonArray("emails")
            val email = emails.map { it.asJsonObject }.firstOrNull { it.get("emailId").asString == previous }
                ?: JsonObject().also { emails.add(it); it.addProperty("emailId", "email-${UUID.randomUUID()}") }
            email.addProperty("emailAddress", process.get("email").asString)
            email.addProperty("emailType", process.get("emailType").asString)
            // The new address is confirmed with the token that the bank e-mails to it.
            email.addProperty("verificationToken", UUID.randomUUID().toString())
            email.addProperty("verified", false)
        }
        "phone" -> {
            val phones = profile.getAsJsonArray("phoneNumbers")
            val phone = phones.map { it.asJsonObject }.firstOrNull { it.get("phoneId").asString == previous }
                ?: JsonObject().also {
                    phones.add(it)
                    it.addProperty("phoneId", "phone-${UUID.randomUUID()}"); it.addProperty("rank", 1); it.addProperty("isSmsLegiNumber", false)
                }
            phone.addProperty("countryCode", process.get("countryCode").asString)
            phone.addProperty("country", process.get("country").asString)
            phone.addProperty("areaCode", "")
            phone.addProperty("callNumber", process.get("callNumber").asString)
            phone.add("extension", process.get("extension"))
            phone.addProperty("phoneType", process.get("phoneType").asString)
            phone.addProperty("identifiedPhoneMedium", process.get("medium").asString)
        }
        "tax" -> customer.add("taxInformation", JsonObject().apply { add("customerTaxInformation", process.get("taxInformation")) })
    }
    process.addProperty("status", "successful")
}

/** The attributes of a JSON:API request body, wrapped in "data" or not. */
private fun attributes(req: BankServer.Request): JsonObject? {
    val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val data = body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
    return data.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
}

/** A country's tax id: Germany's has 11 digits; elsewhere 5 to 20 letters or digits. */
private fun validTaxId(country: String, taxId: String?): Boolean = when {
    country.length != 3 || taxId.isNullOrBlank() -> false
    country == "DEU" -> taxId.matches(Regex("[0-9]{11}"))
    else -> taxId.matches(Regex("[A-Za-z0-9]{5,20}"))
}
