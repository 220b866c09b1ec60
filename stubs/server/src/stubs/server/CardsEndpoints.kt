/*
 * Stand-in server endpoints of the cards area: the card list (filtered by type), activating a
 * card (PATCH of the card), its category controls (the category "all" locks the card; removing it
 * unlocks it) and its country controls. Each change is kept in the store and read back by the
 * next request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.ZonedDateTime

private val CATEGORY_CONTROLS = setOf("all", "atm-withdraw", "auto-pay", "contactless", "online-shopping", "retail-store")

internal fun BankServer.cardsEndpoints() {
    seed("cards.json")
    // The card service may sit under "<base>/cards/"; that prefix is optional here.
    val c = "/+(?:cards/+)?"

    route("GET", "${c}cards") { req, _ ->
        val types = req.query["filter[type]"]?.split(",")?.filter { it.isNotBlank() }?.toSet()
        json(cards().entrySet()
            .filter { (_, card) -> types == null || card.asJsonObject.get("type").asString in types }
            .map { (id, card) -> cardOut(id, card.asJsonObject) })
    }
    route("PATCH", "${c}cards/([^/]+)") { req, m ->
        val card = cards().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        val status = card.getAsJsonObject("status")
        if (status.get("category").asString == "blocked") return@route error(409, "The card is blocked")
        // Activation: the card becomes active from now on.
        status.addProperty("category", "active")
        status.addProperty("since", ZonedDateTime.now().toString())
        if (card.get("activationDate")?.isJsonNull != false) card.addProperty("activationDate", ZonedDateTime.now().toString())
        json(cardOut(m.groupValues[1], card))
    }
    route("GET", "${c}cards/([^/]+)/blocks/category-controls") { _, m ->
        val controls = controls("cardCategoryControls", m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        json(controls.map { mapOf("id" to it.asString, "type" to "categoryControl", "attributes" to JsonObject()) })
    }
    route("PATCH", "${c}cards/([^/]+)/blocks/category-controls") { req, m ->
        val cardId = m.groupValues[1]
        val card = cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        if (card.getAsJsonObject("status").get("category").asString != "active") return@route error(409, "The card is not active")
        val requested = ids(req.json)
        if (requested.any { it !in CATEGORY_CONTROLS }) return@route error(422, "Unknown category control")
        val saved = JsonArray().apply { requested.distinct().forEach { add(it) } }
        store.getAsJsonObject("cardCategoryControls").add(cardId, saved)
        json(saved.map { mapOf("id" to it.asString, "type" to "categoryControl", "attributes" to JsonObject()) })
    }
    route("GET", "${c}cards/([^/]+)/blocks/country-controls") { _, m ->
        val controls = controls("cardCountryControls", m.groupValues[1]) ?: return@route error(404, "No card ${m.groupValues[1]}")
        json(controls.map { mapOf("id" to it.asString, "type" to "countryControl", "attributes" to JsonObject()) })
    }
    route("PATCH", "${c}cards/([^/]+)/blocks/country-controls") { req, m ->
        val cardId = m.groupValues[1]
        cards().getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        val saved = JsonArray().apply { ids(req.json).distinct().forEach { add(it) } }
        store.getAsJsonObject("cardCountryControls").add(cardId, saved)
        json(saved.map { mapOf("id" to it.asString, "type" to "countryControl", "attributes" to JsonObject()) })
    }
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
