/*
 * Stand-in server endpoints of the cash deposit at a shop: the app asks for the user's limits,
 * creates a deposit for an account, polls it until it carries a barcode and an expiry time, and may
 * cancel it. Paths come from deposit/api/DepositApi under the base URL's /cash-in-shop/ segment.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.time.ZonedDateTime

private const val PREFIX = "/cash-in-shop"

internal fun BankServer.depositEndpoints() {
    seed("deposit.json")
    route("GET", "$PREFIX/deposits/limits") { _, _ ->
        json(mapOf("data" to mapOf("id" to limit().get("userId").asString, "type" to "depositLimit", "attributes" to limit())))
    }
    route("GET", "$PREFIX/deposits/pending") { _, _ ->
        val pending = deposits().entrySet().firstOrNull { isOpen(it.value.asJsonObject) }
            ?: return@route BankServer.Response(204)
        json(depositResource(pending.key, pending.value.asJsonObject))
    }
    route("GET", "$PREFIX/deposits/([^/]+)") { _, m ->
        val deposit = deposits().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No deposit ${m.groupValues[1]}")
        issueBarcode(m.groupValues[1], deposit)
        json(depositResource(m.groupValues[1], deposit))
    }
    route("POST", "$PREFIX/deposits") { req, _ ->
        val body = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull()
        val data = body?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
        val attributes = data?.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return@route error(400, "Deposit missing")
        val accountId = attributes.get("accountId")?.asString
        val amount = runCatching { BigDecimal(attributes.getAsJsonObject("amount").get("value").asString) }.getOrNull()
            ?: return@route error(422, "Amount missing")
        val limit = limit()
        when {
            accountId == null || store.getAsJsonObject("accounts")?.has(accountId) != true -> error(422, "Unknown account")
            amount < BigDecimal(limit.get("minimumLimit").asString) -> error(422, "Amount below the minimum")
            amount > BigDecimal(limit.get("maximumLimit").asString) -> error(422, "Amount above the maximum")
            amount > BigDecimal(limit.get("remainingLimit").asString) -> error(422, "Amount above the remaining limit")
            deposits().entrySet().any { isOpen(it.value.asJsonObject) } -> error(409, "A deposit is already pending")
            else -> {
                val id = "dep-" + (deposits().size() + 1)
                val amountJson = JsonObject().apply {
                    addProperty("value", amount.setScale(2).toPlainString()); addProperty("currencyCode", "EUR")
                }
                val deposit = JsonObject().apply {
                    addProperty("status", "created")
                    addProperty("accountId", accountId)
                    add("amount", amountJson)
                    add("feeAmount", JsonObject().apply { addProperty("value", limit.get("fee").asString); addProperty("currencyCode", "EUR") })
                }
                deposits().add(id, deposit)
                limit.addProperty("remainingLimit", BigDecimal(limit.get("remainingLimit").asString).subtract(amount).toPlainString())
                json(mapOf("data" to mapOf("id" to id, "type" to "depositCreation", "attributes" to mapOf(
                    "mfaId" to "mfa-$id", "accountId" to accountId, "mfaStatus" to "pending", "amount" to amountJson))), 201)
            }
        }
    }
    route("PATCH", "$PREFIX/deposits/([^/]+)") { _, m ->
        val deposit = deposits().getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No deposit ${m.groupValues[1]}")
        if (!isOpen(deposit)) return@route error(409, "Deposit is no longer open")
        deposit.addProperty("status", "declined")
        val limit = limit()
        limit.addProperty("remainingLimit", BigDecimal(limit.get("remainingLimit").asString)
            .add(BigDecimal(deposit.getAsJsonObject("amount").get("value").asString)).toPlainString())
        BankServer.Response(204)
    }
}

private fun BankServer.deposits(): JsonObject =
    store.getAsJsonObject("deposits") ?: JsonObject().also { store.add("deposits", it) }

private fun BankServer.limit(): JsonObject = store.getAsJsonObject("depositLimit")

/** A deposit is open until it is paid, declined or past its expiry time. */
private fun isOpen(deposit: JsonObject): Boolean {
    val expiresAt = deposit.get("expiresAt")?.takeIf { !it.isJsonNull }?.asString
    if (expiresAt != null && ZonedDateTime.parse(expiresAt).isBefore(ZonedDateTime.now())) deposit.addProperty("status", "expired")
    return deposit.get("status").asString in setOf("created", "pending", "mfa-required", "mfa-authorized")
}

/** Once the deposit is looked up after its creation, the shop barcode is issued, valid for one hour. */
private fun issueBarcode(id: String, deposit: JsonObject) {
    if (deposit.get("barcode") != null || deposit.get("status").asString != "created") return
    deposit.addProperty("status", "pending")
    deposit.addProperty("externalSlipId", "slip-$id")
    deposit.addProperty("barcode", "4000" + id.filter { it.isDigit() }.padStart(9, '0'))
    deposit.addProperty("expiresAt", ZonedDateTime.now().plusHours(1).withNano(0).toOffsetDateTime().toString())
}

private fun depositResource(id: String, deposit: JsonObject) =
    mapOf("data" to mapOf("id" to id, "type" to "deposit", "attributes" to deposit))
