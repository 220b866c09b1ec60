/*
 * Stand-in server endpoints of the products area's cashback service ("<base>/card-benefit/"): the
 * cashback profile, registering for cashback and leaving it, the offers (listing marks them seen),
 * activating an offer, visiting an offer's shop link, the cashback history and the cashback terms and
 * privacy notice (one-page PDFs). Only a registered customer can activate offers or visit links; an
 * offer is activated once, while it runs.
 */
package stubs.server

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

internal fun BankServer.productsEndpoints() {
    seed("products.json")
    val c = "/+(?:card-benefit/+)?"

    route("GET", "${c}cashback-profile") { _, _ -> json(profileOut()) }
    route("POST", "${c}registration") { req, _ ->
        if (req.query["campaignType"] != "cashback") return@route error(422, "Unknown campaign ${req.query["campaignType"]}")
        val profile = profile()
        when (profile.get("registrationStatus").asString) {
            "not-eligible" -> return@route error(403, "Not eligible for cashback")
            "registered" -> return@route error(409, "Registered already")
        }
        profile.addProperty("registrationStatus", "registered")
        profile.addProperty("registeredAt", ZonedDateTime.now(ZoneOffset.UTC).toString())
        BankServer.Response(204)
    }
    route("DELETE", "${c}registration") { req, _ ->
        if (req.query["campaignType"] != "cashback") return@route error(422, "Unknown campaign ${req.query["campaignType"]}")
        val profile = profile()
        if (profile.get("registrationStatus").asString != "registered") return@route error(409, "Not registered")
        profile.addProperty("registrationStatus", "canceled")
        // Leaving cashback ends the activations of the offers not used yet.
        offers().entrySet().forEach { (_, offer) -> offer.asJsonObject.add("activatedAt", JsonNull.INSTANCE) }
        BankServer.Response(204)
    }
    route("GET", "${c}offers") { req, _ ->
        val activated = req.query["isActivated"]?.toBooleanStrictOrNull()
        val all = offers().entrySet()
            .filter { (_, offer) -> activated == null || offer.asJsonObject.isActivated() == activated }
        val size = req.query["pageSize"]?.toIntOrNull() ?: all.size.coerceAtLeast(1)
        val number = req.query["pageNumber"]?.toIntOrNull() ?: 1
        val page = all.drop((number - 1) * size).take(size)
        val out = page.map { (id, offer) -> offerOut(id, offer.asJsonObject) }
        if (req.query["markAsSeen"] == "auto") page.forEach { (_, offer) -> offer.asJsonObject.addProperty("isNew", false) }
        json(mapOf(
            "data" to out,
            "meta" to mapOf("page" to mapOf(
                "prev" to (number - 1).takeIf { it >= 1 }?.toString(),
                "next" to (number + 1).takeIf { number * size < all.size }?.toString()
            ))
        ))
    }
    route("POST", "${c}offers/([^/]+)/activate") { req, m ->
        val id = m.groupValues[1]
        val offer = offers().getAsJsonObject(id) ?: return@route error(404, "No offer $id")
        if (!registered()) return@route error(403, "Not registered for cashback")
        if (source(req) == null) return@route error(422, "Unknown source")
        if (offer.isActivated()) return@route error(409, "Offer $id is activated already")
        if (LocalDate.parse(offer.get("dateTo").asString) < LocalDate.now()) return@route error(422, "Offer $id has ended")
        val now = ZonedDateTime.now(ZoneOffset.UTC).toString()
        offer.addProperty("activatedAt", now)
        json(mapOf("data" to mapOf("id" to id, "type" to "offerActivation", "attributes" to mapOf("activatedAt" to now))))
    }
    route("POST", "${c}offers/([^/]+)/visit-link") { req, m ->
        val id = m.groupValues[1]
        val offer = offers().getAsJsonObject(id) ?: return@route error(404, "No offer $id")
        if (!registered()) return@route error(403, "Not registered for cashback")
        if (source(req) == null) return@route error(422, "Unknown source")
        val url = offer.get("shopUrl")?.takeUnless { it.isJsonNull }?.asString ?: return@route error(422, "Offer $id has no shop")
        json(mapOf("data" to mapOf("id" to id, "type" to "linkVisit", "attributes" to mapOf("shopUrl" to url))))
    }
    route("GET", "${c}offers/cashback/history") { _, _ ->
        val history = store.getAsJsonObject("cashbackHistory")
        fun total(name: String, amount: String) = history.getAsJsonArray(name).mapNotNull {
            it.asJsonObject.getAsJsonObject("historyAmounts")?.get(amount)?.takeUnless { a -> a.isJsonNull }?.asJsonObject?.get("value")?.asString?.let(::BigDecimal)
        }.fold(BigDecimal.ZERO, BigDecimal::add)
        val attributes = history.deepCopy().apply {
            add("paidTotal", JsonObject().apply { addProperty("value", total("paidUsedOffers", "paid").toPlainString()) })
            add("toPayTotal", JsonObject().apply { addProperty("value", total("unpaidUsedOffers", "toPay").toPlainString()) })
        }
        json(mapOf("data" to mapOf("id" to "history", "type" to "cashbackHistory", "attributes" to attributes)))
    }
    // The cashback terms and privacy notice that the overview's menu shows in the PDF preview.
    route("GET", "${c}documents/([^/]+)\\.pdf") { _, m ->
        val title = store.getAsJsonObject("cashbackDocuments").get(m.groupValues[1])?.asString ?: return@route error(404, "No document ${m.groupValues[1]}")
        BankServer.Response(200, pdf(title), "application/pdf")
    }
}

private fun BankServer.profile(): JsonObject = store.getAsJsonObject("cashbackProfile")

private fun BankServer.offers(): JsonObject = store.getAsJsonObject("cashbackOffers")

private fun BankServer.registered() = profile().get("registrationStatus").asString == "registered"

private fun JsonObject.isActivated() = get("activatedAt")?.isJsonNull == false

/** The source of a JSON:API activation or link-visit request, when it is one the app sends. */
private fun source(req: BankServer.Request): String? =
    req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")?.getAsJsonObject("attributes")
        ?.get("source")?.asString?.takeIf { it in setOf("detail", "main-button") }

private fun BankServer.profileOut(): Map<String, Any> {
    val attributes = profile().deepCopy().apply {
        addProperty("newOfferCount", offers().entrySet().count { (_, offer) -> offer.asJsonObject.get("isNew")?.asBoolean == true })
    }
    return mapOf("data" to mapOf("id" to "profile", "type" to "cashbackProfile", "attributes" to attributes))
}

private fun offerOut(id: String, offer: JsonObject) =
    mapOf("id" to id, "type" to "offer", "attributes" to offer.deepCopy().apply { remove("shopUrl") })
