/*
 * Stand-in server endpoints of the profile area: the customer's profile, nationalities, activity
 * status, employment (read and changed) and tax information, and the tax data validation. The
 * customer is kept in the store; a changed employment is read back by the next request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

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

    route("GET", "${c}me/profile-information") { _, _ -> resource("me", "profileInformation", customer().get("profile")) }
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
    route("GET", "${c}me/tax-information") { _, _ -> resource("me", "taxInformation", customer().get("taxInformation")) }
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
}

/** A country's tax id: Germany's has 11 digits; elsewhere 5 to 20 letters or digits. */
private fun validTaxId(country: String, taxId: String?): Boolean = when {
    country.length != 3 || taxId.isNullOrBlank() -> false
    country == "DEU" -> taxId.matches(Regex("[0-9]{11}"))
    else -> taxId.matches(Regex("[A-Za-z0-9]{5,20}"))
}
