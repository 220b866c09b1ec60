/*
 * Stand-in server endpoints of the savings orders (recurring saving orders): what exceeds the amount to
 * remain on the debtor account moves to the creditor account each month. Scheduled and recurring
 * transfers are kept by TransfersEndpoints.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.time.LocalDate

internal fun BankServer.ordersEndpoints() {
    seed("orders.json")
    route("GET", "/accounts/recurring-saving-orders") { req, _ ->
        val accountId = req.query["accountId"]
        json(mapOf("data" to savingOrders().entrySet()
            .filter { accountId == null || it.value.asJsonObject.get("debtorAccountId").asString == accountId }
            .map { (id, order) -> savingOrderResource(id, order.asJsonObject) }))
    }
    route("POST", "/accounts/recurring-saving-orders") { req, _ ->
        val body = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull()
        val data = body?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
        val attributes = data?.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return@route error(400, "Saving order missing")
        val debtor = attributes.get("debtorAccountId")?.asString
        val creditor = attributes.get("creditorAccountId")?.asString
        val day = attributes.get("dayOfMonthlyExecution")?.asInt ?: return@route error(422, "Day of monthly execution missing")
        val remain = runCatching { BigDecimal(attributes.getAsJsonObject("amountToRemain").get("value").asString) }.getOrNull()
            ?: return@route error(422, "Amount to remain missing")
        val accounts = store.getAsJsonObject("accounts")
        when {
            debtor == null || accounts?.has(debtor) != true -> error(422, "Unknown debtor account")
            creditor == null || !accounts.has(creditor) -> error(422, "Unknown creditor account")
            debtor == creditor -> error(422, "Debtor and creditor account are the same")
            day !in 1..31 -> error(422, "Day of monthly execution out of range")
            remain.signum() < 0 -> error(422, "Amount to remain negative")
            else -> {
                val id = "so-" + (savingOrders().size() + 1) + "-" + System.nanoTime() % 100000
                val order = JsonObject().apply {
                    addProperty("debtorAccountId", debtor)
                    addProperty("creditorAccountId", creditor)
                    addProperty("dayOfMonthlyExecution", day)
                    add("amountToRemain", attributes.get("amountToRemain").deepCopy())
                    addProperty("nextExecutionAt", nextExecution(day).toString())
                }
                savingOrders().add(id, order)
                json(mapOf("data" to mapOf("id" to id, "type" to "recurringSavingOrder",
                    "attributes" to mapOf("dayOfMonthlyExecution" to day))), 201)
            }
        }
    }
    route("DELETE", "/accounts/recurring-saving-orders/([^/]+)") { _, m ->
        if (savingOrders().remove(m.groupValues[1]) == null) error(404, "No saving order ${m.groupValues[1]}")
        else BankServer.Response(204)
    }
}

private fun BankServer.savingOrders(): JsonObject =
    store.getAsJsonObject("recurringSavingOrders") ?: JsonObject().also { store.add("recurringSavingOrders", it) }

private fun savingOrderResource(id: String, order: JsonObject) =
    mapOf("id" to id, "type" to "recurringSavingOrder", "attributes" to order)

/** The next date on [day] of a month (the month's last day where it is shorter), from tomorrow on. */
private fun nextExecution(day: Int): LocalDate {
    var month = LocalDate.now().plusDays(1).withDayOfMonth(1)
    while (true) {
        val date = month.withDayOfMonth(minOf(day, month.lengthOfMonth()))
        if (date.isAfter(LocalDate.now())) return date
        month = month.plusMonths(1)
    }
}
