/*
 * Stand-in server endpoints of the chargeback area: whether a card transaction can be disputed and
 * by which card, the transactions of the same card that may belong to the claim, taking a claim
 * (multipart: the JSON:API "chargeback" part and its "evidence" files) and the status of a taken
 * claim. A claim is checked against the store (known card and transactions, claimed amounts within
 * the booked ones, the files its reason needs), kept, and its transactions can't be disputed again.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

/** Reasons whose claim must carry at least one file, and the most files a claim may carry: what the
 *  screens let a user attach (2 + 4 for an additional charge or a counterfeit, 6 for other reasons). */
private val EVIDENCE_REQUIRED = setOf("additionalCharge")
private const val MAX_EVIDENCE = 6

internal fun BankServer.chargebackEndpoints() {
    seed("chargeback.json")
    // The chargeback service sits under "<base>/cards/chargebacks/"; that prefix is optional here.
    val c = "/+(?:cards/+chargebacks/+)?"

    // A card payment or cash withdrawal can be disputed once.
    route("GET", "${c}transactions/([^/]+)/eligibilities") { _, m ->
        val (id, tx) = byEndToEndId(m.groupValues[1]) ?: return@route error(404, "No transaction ${m.groupValues[1]}")
        val eligibility = mapOf("isEligible" to !disputed(id), "cardId" to tx.get("cardId").asString)
        json(mapOf("data" to mapOf("id" to m.groupValues[1], "type" to "eligibility", "attributes" to eligibility)))
    }
    route("GET", "${c}transactions/([^/]+)/correlations") { req, m ->
        val (id, tx) = byEndToEndId(m.groupValues[1]) ?: return@route error(404, "No transaction ${m.groupValues[1]}")
        val cardId = req.query["cardId"]
        if (cardId != tx.get("cardId").asString) return@route error(422, "The transaction is not one of card $cardId")
        val cash = req.query["reason"] == "unauthorized-transaction-cash"
        val limit = req.query["page[limit]"]?.toInt() ?: Int.MAX_VALUE
        val related = transactions().entrySet()
            .filter { (otherId, other) -> otherId != id && other.asJsonObject.get("cardId").asString == cardId }
            .filter { (otherId, other) -> other.asJsonObject.isCash() == cash && !disputed(otherId) }
            .take(limit)
            .map { (otherId, other) -> mapOf("id" to otherId, "type" to "correlatedTransaction", "attributes" to other) }
        json(mapOf("data" to related))
    }
    route("POST", "${c}debitcards/([^/]+)") { req, m ->
        val cardId = m.groupValues[1]
        val card = store.getAsJsonObject("chargebackCards").getAsJsonObject(cardId) ?: return@route error(404, "No card $cardId")
        val parts = multipart(req) ?: return@route error(400, "Expected a multipart request")
        val body = parts.firstOrNull { it.name == "chargeback" } ?: return@route error(400, "No chargeback part")
        val data = JsonParser.parseString(body.content).asJsonObject.getAsJsonObject("data")
        val type = data.get("type").asString
        val claim = data.getAsJsonObject("attributes")
        if (claim.get("userId").asString != card.get("userId").asString) return@route error(403, "Not the holder of card $cardId")
        val claimed = claim.getAsJsonArray("transactions")?.map { it.asJsonObject }.orEmpty()
        if (claimed.isEmpty()) return@route error(422, "A claim needs a transaction")
        for (tx in claimed) {
            val id = tx.get("id")?.takeUnless { it.isJsonNull }?.asString ?: return@route error(422, "A transaction without id")
            val booked = transactions().getAsJsonObject(id) ?: return@route error(404, "No transaction $id")
            if (booked.get("cardId").asString != cardId) return@route error(422, "Transaction $id is not one of card $cardId")
            if (disputed(id)) return@route error(409, "Transaction $id is disputed already")
            val amount = BigDecimal(tx.getAsJsonObject("amount").get("value").asString).abs()
            val bookedAmount = BigDecimal(booked.getAsJsonObject("bookedAmount").get("value").asString).abs()
            if (amount.signum() == 0 || amount > bookedAmount) return@route error(422, "Claimed amount of $id is not within the booked amount")
        }
        val files = parts.filter { it.name == "evidence" }
        if (type in EVIDENCE_REQUIRED && files.isEmpty()) return@route error(422, "A claim of type $type needs a file")
        if (files.size > MAX_EVIDENCE) return@route error(422, "At most $MAX_EVIDENCE files")
        val caseId = "case-${store.getAsJsonObject("chargebacks").size() + 1}"
        store.getAsJsonObject("chargebacks").add(caseId, JsonObject().apply {
            addProperty("cardId", cardId)
            addProperty("type", type)
            add("claim", claim)
            add("files", BankServer.gson.toJsonTree(files.map { it.filename }))
            addProperty("status", "initialized")
        })
        json(mapOf("data" to mapOf("id" to caseId, "type" to "requisitionsDebitCard", "attributes" to mapOf("requisitionCaseId" to caseId))), 201)
    }
    route("GET", "${c}requisitions/([^/]+)") { _, m ->
        val claim = store.getAsJsonObject("chargebacks").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No claim ${m.groupValues[1]}")
        json(mapOf("data" to mapOf("id" to m.groupValues[1], "type" to "requisitionsProcess", "attributes" to mapOf("status" to claim.get("status").asString))))
    }
}

/** The card transactions, under the ids that a claim names them by; the app asks eligibility and correlations by end-to-end id. */
private fun BankServer.transactions(): JsonObject = store.getAsJsonObject("chargebackTransactions")

/** The id and record of the card transaction whose end-to-end id is [endToEndId], or null. */
private fun BankServer.byEndToEndId(endToEndId: String): Pair<String, JsonObject>? =
    transactions().entrySet().firstOrNull { it.value.asJsonObject.get("endToEndId")?.asString == endToEndId }?.let { it.key to it.value.asJsonObject }

private fun JsonObject.isCash() = get("cash")?.asBoolean == true

/** Whether a taken claim holds the transaction [id]. */
private fun BankServer.disputed(id: String) = store.getAsJsonObject("chargebacks").entrySet().any { (_, claim) ->
    claim.asJsonObject.getAsJsonObject("claim").getAsJsonArray("transactions").any { it.asJsonObject.get("id")?.asString == id }
}

private class Part(val name: String, val filename: String?, val content: String)

/** The parts of a multipart/form-data body, or null when the request is no multipart one. */
private fun multipart(req: BankServer.Request): List<Part>? {
    val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
    return req.body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { raw ->
        val (head, content) = raw.trimStart('\r', '\n').split("\r\n\r\n", limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
        val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: return@mapNotNull null
        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
        val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        Part(name, filename, content.removeSuffix("\r\n"))
    }
}
