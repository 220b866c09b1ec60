/*
 * Stand-in server endpoints of the broker: brokerage accounts, quotes, the portfolio, listings,
 * the order flow (initiation, validation, ex-ante, instruction, change, cancellation and status),
 * the order book, savings plans, instrument details, the market data search and the broker's
 * customer checks. A market order executes at the instrument's price when it is instructed: it
 * moves the position and the cash on the settlement account; other orders stay open in the order
 * book until they are cancelled.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID

private const val ACCOUNT = "/broker/brokerage-accounts/([^/]+)"
private val ORDER_FEE = BigDecimal("4.90")

internal fun BankServer.brokerEndpoints() {
    seed("broker.json")
    // The broker's messages (legal texts, order and change order notes) and its kill switch, which pauses trading, are
    // content entries of the content stand-in.
    listOf("brokerContentTypes" to "contentTypes", "brokerContentEntries" to "contentEntries").forEach { (own, content) ->
        val target = store.getAsJsonObject(content) ?: JsonObject().also { store.add(content, it) }
        store.getAsJsonObject(own).entrySet().forEach { (id, value) -> target.add(id, value.deepCopy()) }
    }
    route("GET", "/broker/brokerage-accounts") { _, _ ->
        json(mapOf("data" to section("brokerageAccounts").keySet().map { accountResource(it) }))
    }
    route("GET", ACCOUNT) { _, m ->
        brokerAccount(m)?.let { json(mapOf("data" to accountResource(m.groupValues[1]))) } ?: unknownAccount(m)
    }
    route("GET", "$ACCOUNT/portfolio") { _, m ->
        val accountId = m.groupValues[1]
        brokerAccount(m) ?: return@route unknownAccount(m)
        val positions = positionsOf(accountId)
        val total = positions.fold(BigDecimal.ZERO) { sum, (_, p) -> sum + currentValue(p) }
        val groups = positions.groupBy { (_, p) -> instrument(p.get("isin").asString)!!.get("assetClass").asString }
            .map { (assetClass, list) ->
                val value = list.fold(BigDecimal.ZERO) { sum, (_, p) -> sum + currentValue(p) }
                val cost = list.fold(BigDecimal.ZERO) { sum, (_, p) -> sum + cost(p) }
                mapOf(
                    "assetClass" to assetClass,
                    "relativeValue" to percent(value, total),
                    "totalValue" to money(value),
                    "relativePerformance" to percent(value - cost, cost),
                    "absolutePerformance" to money(value - cost),
                )
            }
        // Ranked by relative performance, 1 for the best.
        val ranked = positions.sortedByDescending { (_, p) -> (currentValue(p) - cost(p)).divide(cost(p), 8, RoundingMode.HALF_UP) }.map { it.first }
        json(mapOf("data" to mapOf("id" to "portfolio-$accountId", "type" to "portfolio", "attributes" to mapOf(
            "positions" to positions.map { (id, p) -> positionJson(id, p) + ("performanceRank" to ranked.indexOf(id) + 1) },
            "performanceGroups" to groups,
        ))))
    }
    route("GET", "/broker/quotes/([^/]+)") { req, m ->
        val isin = m.groupValues[1]
        val instrument = instrument(isin) ?: return@route error(404, "Unknown instrument $isin")
        val markets = instrument.getAsJsonArray("markets").map { it.asString }
            .filter { req.query["marketId"] == null || it == req.query["marketId"] }
        json(mapOf("data" to markets.map { market ->
            mapOf("id" to "$isin-$market", "type" to "quote", "attributes" to quoteJson(isin, market))
        }))
    }
    route("GET", "$ACCOUNT/orders/listings") { req, m ->
        brokerAccount(m) ?: return@route unknownAccount(m)
        val isin = req.query["instrumentIdentifier"].orEmpty()
        val instrument = instrument(isin) ?: return@route error(404, "Unknown instrument $isin")
        val markets = instrument.getAsJsonArray("markets").map { it.asString }
        json(mapOf("data" to mapOf("id" to "listings-$isin", "type" to "listings", "attributes" to mapOf(
            "instrument" to instrumentJson(isin),
            "bestExecutionAllowed" to false,
            "markets" to markets.map { marketJson(it, instrument) },
        ))))
    }
    route("POST", "$ACCOUNT/orders/initiation") { req, m ->
        val account = brokerAccount(m) ?: return@route unknownAccount(m)
        val attributes = attributes(req) ?: return@route error(400, "Order initiation missing")
        val isin = attributes.get("isin")?.asString.orEmpty()
        val side = attributes.get("side")?.asString
        val marketId = attributes.get("marketId")?.asString
        val instrument = instrument(isin)
        when {
            !account.get("tradingEnabled").asBoolean -> error(422, "Trading is not enabled for this account")
            instrument == null -> error(422, "Unknown instrument $isin")
            side != "buy" && side != "sell" -> error(422, "Invalid side $side")
            instrument.getAsJsonArray("markets").none { it.asString == marketId } -> error(422, "Instrument not traded on $marketId")
            side == "sell" && positionOf(m.groupValues[1], isin) == null -> error(422, "No position to sell")
            else -> {
                val id = "ord-" + (section("brokerOrders").size() + 1) + "-" + System.nanoTime() % 100000
                section("brokerOrders").add(id, JsonObject().apply {
                    addProperty("accountId", m.groupValues[1])
                    addProperty("isin", isin)
                    addProperty("side", side)
                    addProperty("marketId", marketId)
                    addProperty("state", "initiated")
                })
                json(mapOf("data" to mapOf("id" to id, "type" to "orderInitiationResponse", "attributes" to mapOf(
                    "isin" to isin, "recentQuote" to quoteJson(isin, marketId!!),
                ))), 201)
            }
        }
    }
    route("POST", "$ACCOUNT/orders/change") { req, m ->
        brokerAccount(m) ?: return@route unknownAccount(m)
        val attributes = attributes(req) ?: return@route error(400, "Order change missing")
        val id = attributes.get("orderReference")?.asString.orEmpty()
        val order = order(m, id) ?: return@route error(404, "No order $id")
        if (order.get("state").asString != "open") return@route error(422, "Only open orders can be changed")
        val refused = refusal(m.groupValues[1], order, attributes.getAsJsonObject("limit"), order.getAsJsonObject("quantity"), attributes.getAsJsonObject("validity"))
        if (refused != null) return@route error(422, refused)
        order.add("pendingChange", JsonObject().apply {
            add("limit", attributes.get("limit").deepCopy())
            add("validity", attributes.get("validity").deepCopy())
        })
        json(mapOf("data" to orderResource(id, order, attributes.getAsJsonObject("limit"), attributes.getAsJsonObject("validity"))))
    }
    route("POST", "$ACCOUNT/orders/cancellation") { req, m ->
        brokerAccount(m) ?: return@route unknownAccount(m)
        val id = attributes(req)?.get("orderReference")?.asString.orEmpty()
        val order = order(m, id) ?: return@route error(404, "No order $id")
        if (order.get("state").asString != "open") return@route error(422, "Only open orders can be cancelled")
        order.addProperty("state", "canceled")
        json(mapOf("data" to orderInstruction(id, "canceled")))
    }
    route("POST", "$ACCOUNT/orders/([^/]+)/validation") { req, m ->
        val order = order(m, m.groupValues[2]) ?: return@route error(404, "No order ${m.groupValues[2]}")
        if (order.get("state").asString !in setOf("initiated", "validated")) return@route error(422, "Order can no longer be validated")
        val attributes = attributes(req) ?: return@route error(400, "Order missing")
        val limit = attributes.getAsJsonObject("limit")
        val quantity = attributes.getAsJsonObject("quantity")
        val validity = attributes.getAsJsonObject("validity")
        val refused = refusal(m.groupValues[1], order, limit, quantity, validity)
        if (refused != null) return@route error(422, refused)
        order.add("limit", limit.deepCopy())
        order.add("quantity", quantity.deepCopy())
        order.add("validity", validity.deepCopy())
        order.addProperty("state", "validated")
        json(mapOf("data" to orderResource(m.groupValues[2], order, limit, validity)))
    }
    route("GET", "$ACCOUNT/orders/([^/]+)/ex-ante") { _, m ->
        val order = order(m, m.groupValues[2]) ?: return@route error(404, "No order ${m.groupValues[2]}")
        if (!order.has("quantity")) return@route error(422, "Order not validated")
        json(mapOf("data" to exAnte(m.groupValues[2], "exAnte", "Order ${m.groupValues[2]}: ${order.get("side").asString} " +
            "${order.getAsJsonObject("quantity").get("value").asString} ${order.get("isin").asString} on ${order.get("marketId").asString}")))
    }
    route("POST", "$ACCOUNT/orders/([^/]+)/instruction") { _, m ->
        val id = m.groupValues[2]
        val order = order(m, id) ?: return@route error(404, "No order $id")
        val state = order.get("state").asString
        if (state != "validated" && !(state == "open" && order.has("pendingChange"))) return@route error(422, "Order is not ready for instruction")
        // Carried out only once the customer confirms it with the second factor (see settle).
        order.addProperty("mfaId", UUID.randomUUID().toString())
        json(mapOf("data" to orderInstruction(id, status(order), order.get("mfaId").asString)))
    }
    route("GET", "$ACCOUNT/orders/([^/]+)") { _, m ->
        val order = order(m, m.groupValues[2]) ?: return@route error(404, "No order ${m.groupValues[2]}")
        settle(m.groupValues[1], order)
        json(mapOf("data" to mapOf("id" to m.groupValues[2], "type" to "zenteVanStatus", "attributes" to mapOf("orderStatus" to status(order)))))
    }
    route("GET", "/orderbook/brokerage-accounts/([^/]+)/orderbook") { _, m ->
        val accountId = m.groupValues[1]
        json(mapOf("data" to section("brokerOrders").entrySet()
            .filter { (_, o) -> o.asJsonObject.get("accountId").asString == accountId }
            .onEach { (_, o) -> settle(accountId, o.asJsonObject) }
            .filter { (_, o) -> o.asJsonObject.get("state").asString in setOf("open", "executed") }
            .map { (id, o) -> orderBookEntry(id, o.asJsonObject) }))
    }
    route("GET", "/orderbook/brokerage-accounts/([^/]+)/automatic-investment-plans") { _, m ->
        json(mapOf("data" to section("automaticInvestmentPlans").entrySet()
            .filter { (_, p) -> p.asJsonObject.get("accountId").asString == m.groupValues[1] && p.asJsonObject.get("status").asString in setOf("current", "future") }
            .map { (id, p) -> aipResource(id, p.asJsonObject) }))
    }
    route("POST", "$ACCOUNT/automatic-investment-plans/validation") { req, m ->
        brokerAccount(m) ?: return@route unknownAccount(m)
        val attributes = attributes(req) ?: return@route error(400, "Savings plan missing")
        val isin = attributes.get("isin")?.asString.orEmpty()
        val start = runCatching { LocalDate.parse(attributes.get("startDate").asString) }.getOrNull()
        aipRefusal(isin, attributes.getAsJsonObject("amount"), start)?.let { return@route error(422, it) }
        val id = "aip-" + (section("automaticInvestmentPlans").size() + 1) + "-" + System.nanoTime() % 100000
        section("automaticInvestmentPlans").add(id, JsonObject().apply {
            addProperty("accountId", m.groupValues[1])
            addProperty("isin", isin)
            addProperty("status", "validated")
            add("amount", attributes.get("amount").deepCopy())
            addProperty("executionPeriod", attributes.get("executionPeriod").asString)
            addProperty("executionStartAt", start.toString())
            addProperty("nextExecutionAt", start.toString())
        })
        json(mapOf("data" to aipValidation(id, isin, start!!, start, attributes)))
    }
    route("POST", "$ACCOUNT/automatic-investment-plans/change") { req, m ->
        val attributes = attributes(req) ?: return@route error(400, "Savings plan change missing")
        val id = attributes.get("aipReference")?.asString.orEmpty()
        val plan = plan(m, id) ?: return@route error(404, "No savings plan $id")
        val next = runCatching { LocalDate.parse(attributes.get("nextExecutionAt").asString) }.getOrNull()
        aipRefusal(plan.get("isin").asString, attributes.getAsJsonObject("amount"), next)?.let { return@route error(422, it) }
        plan.add("pendingChange", attributes.deepCopy())
        json(mapOf("data" to aipValidation(id, plan.get("isin").asString, LocalDate.parse(plan.get("executionStartAt").asString), next!!, attributes)))
    }
    route("GET", "$ACCOUNT/automatic-investment-plans/([^/]+)/ex-ante") { _, m ->
        val plan = plan(m, m.groupValues[2]) ?: return@route error(404, "No savings plan ${m.groupValues[2]}")
        val rate = (plan.getAsJsonObject("pendingChange") ?: plan).getAsJsonObject("amount").get("value").asString
        json(mapOf("data" to exAnte(m.groupValues[2], "exAnteAip", "Savings plan ${m.groupValues[2]}: $rate EUR " +
            "${plan.get("executionPeriod").asString} in ${plan.get("isin").asString}")))
    }
    route("POST", "$ACCOUNT/automatic-investment-plans/([^/]+)/instruction") { _, m ->
        val id = m.groupValues[2]
        val plan = plan(m, id) ?: return@route error(404, "No savings plan $id")
        val change = plan.getAsJsonObject("pendingChange")
        when {
            plan.get("status").asString == "validated" -> plan.addProperty("status",
                if (LocalDate.parse(plan.get("executionStartAt").asString).isAfter(LocalDate.now())) "future" else "current")
            change != null -> {
                plan.add("amount", change.get("amount"))
                plan.add("executionPeriod", change.get("executionPeriod"))
                plan.add("nextExecutionAt", change.get("nextExecutionAt"))
                plan.remove("pendingChange")
            }
            else -> return@route error(422, "Savings plan is not ready for instruction")
        }
        json(mapOf("data" to aipInstruction(id, "confirmed")))
    }
    route("POST", "$ACCOUNT/automatic-investment-plans/cancellation") { req, m ->
        val id = attributes(req)?.get("aipReference")?.asString.orEmpty()
        val plan = plan(m, id) ?: return@route error(404, "No savings plan $id")
        if (plan.get("status").asString !in setOf("current", "future")) return@route error(422, "Savings plan is not active")
        plan.addProperty("status", "deleted")
        json(mapOf("data" to aipInstruction(id, "confirmed")))
    }
    route("GET", "$ACCOUNT/automatic-investment-plans/([^/]+)") { _, m ->
        val plan = plan(m, m.groupValues[2]) ?: return@route error(404, "No savings plan ${m.groupValues[2]}")
        val status = if (plan.get("status").asString == "validated") "validated" else "confirmed"
        json(mapOf("data" to mapOf("id" to m.groupValues[2], "type" to "aipStatus", "attributes" to mapOf("aipStatus" to status))))
    }
    route("GET", "/broker/instruments/([^/]+)") { _, m ->
        val isin = m.groupValues[1]
        val instrument = instrument(isin) ?: return@route error(404, "Unknown instrument $isin")
        json(mapOf("data" to mapOf("id" to isin, "type" to "instrumentDetails", "attributes" to mapOf(
            "name" to instrument.get("name"),
            "identifiers" to mapOf("isin" to isin, "wkn" to instrument.get("wkn").asString),
            "isTradeable" to true,
            "automaticInvestmentPlanInformation" to mapOf(
                "isEligible" to instrument.get("aipEligible").asBoolean,
                "minimumRate" to instrument.get("aipMinimumRate")?.let { money(BigDecimal(it.asString)) },
            ),
            "actionIds" to listOf("buy", "sell"),
            "unit" to instrument.get("unit").asString,
            "assetClass" to instrument.get("assetClass").asString,
            "priip" to mapOf("documentsRequired" to false, "isAlternativeInvestmentFund" to false),
        ))))
    }
    route("GET", "/marketdata/instruments/search") { req, _ ->
        val text = req.query["searchText"].orEmpty().lowercase()
        val found = section("instruments").entrySet().filter { (isin, i) ->
            isin.lowercase().contains(text) || i.asJsonObject.getAsJsonObject("name").toString().lowercase().contains(text)
        }
        // The app asks for groups of asset classes ("[[stock],[fund,etf],[debt]]", bonds as debt), each cut to page[limit];
        // without them, one group an asset class.
        val classOf = { i: com.google.gson.JsonElement -> i.asJsonObject.get("assetClass").asString.let { if (it == "bond") "debt" else it } }
        val asked = req.query["assetClasses"]?.removePrefix("[[")?.removeSuffix("]]")?.split("],[")?.map { it.split(",") }
            ?: found.map { (_, i) -> listOf(classOf(i)) }.distinct()
        val limit = req.query["page[limit]"]?.toIntOrNull() ?: Int.MAX_VALUE
        json(mapOf("data" to asked.map { classes ->
            val list = found.filter { (_, i) -> classOf(i) in classes }
            mapOf("id" to "group-${classes.joinToString("-")}", "type" to "searchResultGroup", "attributes" to mapOf(
                "assetClasses" to classes,
                "instruments" to list.take(limit).map { (isin, i) ->
                    mapOf("name" to i.asJsonObject.get("name"), "identifiers" to identifiers(isin, i.asJsonObject), "assetClass" to i.asJsonObject.get("assetClass").asString)
                },
                "totalSearchResult" to list.size,
            ))
        }))
    }
    route("GET", "/marketdata/prices/historic-data") { req, _ ->
        val isin = req.query["isin"].orEmpty()
        val instrument = instrument(isin) ?: return@route error(404, "Unknown instrument $isin")
        val price = BigDecimal(instrument.get("price").asString)
        val today = LocalDate.now()
        json(mapOf(
            "data" to mapOf("id" to "$isin-${req.query["timeRange"]}", "type" to "pricesHistoricData", "attributes" to mapOf(
                "prices" to (6 downTo 0).map { back ->
                    mapOf("dateTime" to today.minusDays(back.toLong()).toString(), "last" to price - BigDecimal(back).multiply(BigDecimal("0.5")))
                },
            )),
            "meta" to mapOf("unit" to "currency", "currencyCode" to instrument.get("currencyCode").asString, "market" to "Xetra"),
        ))
    }
    route("GET", "/marketdata/instruments/regulatory-documents") { req, _ ->
        val isin = req.query["isin"].orEmpty()
        instrument(isin) ?: return@route error(404, "Unknown instrument $isin")
        json(mapOf("data" to listOf(mapOf("id" to "kid-$isin", "type" to "regulatoryDocument", "attributes" to mapOf(
            "mandatory" to true, "version" to "1", "language" to "de", "documentTypeDisplayName" to "KID",
            "fileUrl" to "/marketdata/documents/kid-$isin.pdf", "title" to "Basisinformationsblatt", "filename" to "kid-$isin.pdf",
        )))))
    }
    route("GET", "/broker-customer/red-case-checks") { _, _ ->
        json(mapOf("data" to mapOf("id" to "red-case-checks", "type" to "redCaseChecks", "attributes" to store.get("redCaseChecks"))))
    }
}

private fun BankServer.section(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun BankServer.brokerAccount(m: MatchResult): JsonObject? = section("brokerageAccounts").getAsJsonObject(m.groupValues[1])

private fun BankServer.unknownAccount(m: MatchResult) = error(404, "No brokerage account ${m.groupValues[1]}")

private fun BankServer.instrument(isin: String): JsonObject? = section("instruments").getAsJsonObject(isin)

private fun BankServer.order(m: MatchResult, id: String): JsonObject? =
    section("brokerOrders").getAsJsonObject(id)?.takeIf { it.get("accountId").asString == m.groupValues[1] }

private fun BankServer.plan(m: MatchResult, id: String): JsonObject? =
    section("automaticInvestmentPlans").getAsJsonObject(id)?.takeIf { it.get("accountId").asString == m.groupValues[1] }

private fun attributes(req: BankServer.Request): JsonObject? {
    val body = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull()
    val data = body?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
    return data?.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject
}

private fun money(value: BigDecimal) = mapOf("value" to value.setScale(2, RoundingMode.HALF_UP).toPlainString(), "unit" to "currency", "currencyCode" to "EUR")

private fun percent(part: BigDecimal, whole: BigDecimal) = mapOf(
    "value" to (if (whole.signum() == 0) BigDecimal.ZERO else part.multiply(BigDecimal(100)).divide(whole, 2, RoundingMode.HALF_UP)).toPlainString(),
    "unit" to "percent",
)

private fun BankServer.price(isin: String) = BigDecimal(instrument(isin)!!.get("price").asString)

private fun BankServer.positionsOf(accountId: String) =
    section("positions").entrySet().filter { (_, p) -> p.asJsonObject.get("accountId").asString == accountId }
        .map { (id, p) -> id to p.asJsonObject }

private fun BankServer.positionOf(accountId: String, isin: String) =
    positionsOf(accountId).firstOrNull { (_, p) -> p.get("isin").asString == isin }

private fun BankServer.currentValue(p: JsonObject) = BigDecimal(p.get("quantity").asString).multiply(price(p.get("isin").asString))

private fun cost(p: JsonObject) = BigDecimal(p.get("quantity").asString).multiply(BigDecimal(p.get("averagePrice").asString))

private fun identifiers(isin: String, instrument: JsonObject) =
    listOf(mapOf("identifier" to "isin", "value" to isin), mapOf("identifier" to "wkn", "value" to instrument.get("wkn").asString))

private fun BankServer.instrumentJson(isin: String): Map<String, Any?> {
    val instrument = instrument(isin)!!
    return mapOf("name" to instrument.get("name"), "identifiers" to identifiers(isin, instrument),
        "unit" to instrument.get("unit").asString, "dwpAssetClass" to instrument.get("assetClass").asString)
}

private fun BankServer.quoteJson(isin: String, marketId: String) = mapOf(
    "price" to money(price(isin)),
    "timestamp" to ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString(),
    "market" to (section("markets").getAsJsonObject(marketId)?.get("name")?.asString ?: marketId),
)

private fun BankServer.marketJson(marketId: String, instrument: JsonObject): Map<String, Any?> {
    val market = section("markets").getAsJsonObject(marketId)
    return mapOf("id" to marketId, "name" to market.get("name").asString, "marketType" to market.get("marketType").asString,
        "country" to market.get("country").asString,
        "minimalQuantity" to mapOf("value" to market.get("minimalQuantity").asString, "unit" to instrument.get("unit").asString),
        "limitUnit" to mapOf("unit" to "currency", "currencyCode" to instrument.get("currencyCode").asString),
        "options" to market.get("options"))
}

private val custody = mapOf(
    "block" to mapOf("blockType" to "noBlock"),
    "characteristic" to mapOf("characteristicType" to "noCharacteristic"),
    "certificateType" to "normalPieces",
    "custodyType" to "Girosammelverwahrung",
    "custodyTypeId" to "collectiveCustodyCollectiveCertificate",
)

private fun BankServer.positionJson(id: String, p: JsonObject): Map<String, Any?> {
    val isin = p.get("isin").asString
    val value = currentValue(p)
    return mapOf(
        "id" to id,
        "instrument" to instrumentJson(isin),
        "quantity" to mapOf("value" to p.get("quantity").asString, "unit" to "pieces"),
        "performance" to mapOf(
            "currentValue" to money(value),
            "averagePrice" to money(cost(p)),
            "averagePricePerShare" to money(BigDecimal(p.get("averagePrice").asString)),
            "overallRelative" to percent(value - cost(p), cost(p)),
            "overallAbsolute" to money(value - cost(p)),
            "isOutdated" to false,
        ),
        "quote" to quoteJson(isin, instrument(isin)!!.getAsJsonArray("markets").first().asString),
        "custody" to custody,
    )
}

private fun BankServer.accountResource(id: String): Map<String, Any?> {
    val account = section("brokerageAccounts").getAsJsonObject(id)
    val positions = positionsOf(id)
    val value = positions.fold(BigDecimal.ZERO) { sum, (_, p) -> sum + currentValue(p) }
    val cost = positions.fold(BigDecimal.ZERO) { sum, (_, p) -> sum + cost(p) }
    return mapOf("id" to id, "type" to "brokerageAccount", "attributes" to mapOf(
        "depositAccountId" to account.get("depositAccountId").asString,
        "tradingEnabled" to account.get("tradingEnabled").asBoolean,
        "holderName" to account.get("holderName").asString,
        "brokerageAccountPerformance" to mapOf(
            "currentValue" to money(value), "averagePrice" to money(cost),
            "overallRelative" to percent(value - cost, cost), "overallAbsolute" to money(value - cost), "isOutdated" to false,
        ),
        "riskClasses" to account.get("riskClasses"),
        "referenceAccounts" to account.get("referenceAccounts"),
    ))
}

/** Why the broker refuses an order with this limit, quantity and validity, or null when it takes it. */
private fun BankServer.refusal(accountId: String, order: JsonObject, limit: JsonObject?, quantity: JsonObject?, validity: JsonObject?): String? {
    val isin = order.get("isin").asString
    val market = section("markets").getAsJsonObject(order.get("marketId").asString)
    val amount = quantity?.get("value")?.asString?.toBigDecimalOrNull() ?: return "Quantity missing"
    val limitType = limit?.get("limitType")?.asString ?: return "Limit missing"
    val validityType = validity?.get("validityType")?.asString ?: return "Validity missing"
    val option = market.getAsJsonArray("options").map { it.asJsonObject }.firstOrNull { it.get("limitType").asString == limitType }
        ?: return "Limit type $limitType is not offered on ${market.get("name").asString}"
    val limitPrice = limit.getAsJsonObject("price")?.get("value")?.asString?.toBigDecimalOrNull()
    val stopPrice = limit.getAsJsonObject("stop")?.get("value")?.asString?.toBigDecimalOrNull()
    val expiry = validity.get("expiryDate")?.takeUnless { it.isJsonNull }?.asString?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    val estimatedPrice = limitPrice ?: stopPrice ?: price(isin)
    return when {
        amount.signum() <= 0 -> "Quantity must be positive"
        amount < BigDecimal(market.get("minimalQuantity").asString) -> "Quantity below the minimal quantity of the market"
        option.getAsJsonArray("validityTypes").none { it.asString == validityType } -> "Validity $validityType is not allowed for $limitType orders"
        limitType == "limit" && (limitPrice == null || limitPrice.signum() <= 0) -> "Limit price missing"
        limitType == "stop" && (stopPrice == null || stopPrice.signum() <= 0) -> "Stop price missing"
        validityType == "good-till-date" && (expiry == null || !expiry.isAfter(LocalDate.now())) -> "Expiry date must lie in the future"
        order.get("side").asString == "sell" &&
            amount > (positionOf(accountId, isin)?.second?.get("quantity")?.asString?.let(::BigDecimal) ?: BigDecimal.ZERO) -> "Quantity exceeds the position"
        order.get("side").asString == "buy" &&
            amount.multiply(estimatedPrice) + ORDER_FEE > availableCash(accountId) -> "Not enough money on the settlement account"
        else -> null
    }
}

private fun BankServer.settlementAccount(accountId: String): JsonObject? =
    section("brokerageAccounts").getAsJsonObject(accountId)?.get("settlementAccountId")?.asString
        ?.let { store.getAsJsonObject("accounts")?.getAsJsonObject(it) }

private fun BankServer.availableCash(accountId: String): BigDecimal =
    settlementAccount(accountId)?.getAsJsonObject("availableBalance")?.get("value")?.asString?.let(::BigDecimal) ?: BigDecimal.ZERO

/** Executes a market order at the instrument's price: moves the position and the cash. Returns why it can't, or null. */
private fun BankServer.execute(accountId: String, order: JsonObject): String? {
    val isin = order.get("isin").asString
    val quantity = BigDecimal(order.getAsJsonObject("quantity").get("value").asString)
    val price = price(isin)
    val buy = order.get("side").asString == "buy"
    val cash = quantity.multiply(price).let { if (buy) it.add(ORDER_FEE).negate() else it.subtract(ORDER_FEE) }
    if (buy && cash.negate() > availableCash(accountId)) return "Not enough money on the settlement account"
    val existing = positionOf(accountId, isin)
    if (buy) {
        val position = existing?.second ?: JsonObject().apply {
            addProperty("accountId", accountId); addProperty("isin", isin); addProperty("quantity", "0"); addProperty("averagePrice", "0")
            section("positions").add("pos-" + System.nanoTime() % 1000000, this)
        }
        val held = BigDecimal(position.get("quantity").asString)
        val total = held + quantity
        val average = (cost(position) + quantity.multiply(price)).divide(total, 4, RoundingMode.HALF_UP)
        position.addProperty("quantity", total.stripTrailingZeros().toPlainString())
        position.addProperty("averagePrice", average.toPlainString())
    } else {
        val (id, position) = existing ?: return "No position to sell"
        val left = BigDecimal(position.get("quantity").asString) - quantity
        if (left.signum() < 0) return "Quantity exceeds the position"
        if (left.signum() == 0) section("positions").remove(id) else position.addProperty("quantity", left.stripTrailingZeros().toPlainString())
    }
    settlementAccount(accountId)?.let { account ->
        listOf("balance", "availableBalance").forEach { key ->
            account.getAsJsonObject(key)?.let { it.addProperty("value", (BigDecimal(it.get("value").asString) + cash).setScale(2, RoundingMode.HALF_UP).toPlainString()) }
        }
    }
    order.addProperty("state", "executed")
    order.addProperty("executedPrice", price.toPlainString())
    order.addProperty("executedAt", ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString())
    return null
}

/**
 * An instructed order (one that holds the MFA id of its instruction) is carried out once that MFA process
 * (MfaEndpoints) is authorized, as the app's poll reads it back: a market order executes, or is rejected when it
 * can't, another order opens in the order book, and an open order takes its pending change.
 */
private fun BankServer.settle(accountId: String, order: JsonObject) {
    val mfaId = order.get("mfaId")?.asString ?: return
    if (mfaStatus(mfaId) != "authorized") return
    order.remove("mfaId")
    val now = ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString()
    val change = order.getAsJsonObject("pendingChange")
    if (order.get("state").asString == "open" && change != null) {
        order.add("limit", change.get("limit"))
        order.add("validity", change.get("validity"))
        order.remove("pendingChange")
        order.addProperty("updatedAt", now)
        return
    }
    order.addProperty("createdAt", now)
    if (order.getAsJsonObject("limit").get("limitType").asString != "market") order.addProperty("state", "open")
    else if (execute(accountId, order) != null) order.addProperty("state", "rejected")
}

private fun status(order: JsonObject) = if (order.has("mfaId")) "waiting-for-mfa" else when (order.get("state").asString) {
    "open" -> "booked"
    "executed" -> "executed"
    "canceled" -> "canceled"
    "rejected" -> "rejected"
    else -> "validated"
}

private fun orderInstruction(id: String, status: String, mfaId: String = "mfa-$id") =
    mapOf("id" to id, "type" to "zenteVan", "attributes" to mapOf("mfaId" to mfaId, "orderStatus" to status))

private fun BankServer.orderResource(id: String, order: JsonObject, limit: JsonObject, validity: JsonObject): Map<String, Any?> {
    val quantity = BigDecimal(order.getAsJsonObject("quantity").get("value").asString)
    return mapOf("id" to id, "type" to "orderResponse", "attributes" to mapOf(
        "limit" to limit, "quantity" to order.get("quantity"), "validity" to validity,
        "side" to order.get("side").asString, "isin" to order.get("isin").asString, "market" to order.get("marketId").asString,
        "notification" to emptyList<String>(),
        "expectedCurrentValue" to money(quantity.multiply(price(order.get("isin").asString))),
    ))
}

/** The ex-ante cost information of an order or plan; its document is the PDF itself, Base64-encoded as the app decodes it. */
private fun exAnte(id: String, type: String, subject: String) = mapOf("id" to id, "type" to type, "attributes" to mapOf(
    "fee" to money(ORDER_FEE), "additionalCosts" to money(BigDecimal.ZERO), "issuerMarketingInducements" to money(BigDecimal.ZERO),
    "expectedTotalCosts" to money(ORDER_FEE),
    "generatedDocument" to Base64.getEncoder().encodeToString(pdf(
        "Ex-ante cost information", subject, "Fee: ${ORDER_FEE.toPlainString()} EUR", "Additional costs: 0.00 EUR",
        "Issuer inducements: 0.00 EUR", "Expected total costs: ${ORDER_FEE.toPlainString()} EUR",
    ).toByteArray(Charsets.ISO_8859_1)),
))

private fun BankServer.orderBookEntry(id: String, order: JsonObject): Map<String, Any?> {
    val executed = order.get("state").asString == "executed"
    val quantity = order.getAsJsonObject("quantity")
    return mapOf("id" to id, "type" to "orderbookEntry", "attributes" to mapOf(
        "instrument" to instrumentJson(order.get("isin").asString),
        "summary" to mapOf(
            "orderReferenceNumber" to id,
            "createdAt" to (order.get("createdAt")?.asString ?: ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString()),
            "updatedAt" to order.get("updatedAt")?.asString,
            "marketPlace" to mapOf("name" to section("markets").getAsJsonObject(order.get("marketId").asString).get("name").asString),
            "limit" to order.get("limit"),
            "originalQuantity" to quantity,
            "openQuantity" to if (executed) mapOf("value" to "0", "unit" to "pieces") else quantity,
            "validity" to order.get("validity"),
            "side" to order.get("side").asString,
            "status" to if (executed) "executed" else "open",
            "isChangeable" to (!executed && order.getAsJsonObject("limit").get("limitType").asString != "market"),
        ),
        "trade" to if (executed) listOf(mapOf(
            "executedQuantity" to quantity, "executedPrice" to money(BigDecimal(order.get("executedPrice").asString)),
            "executionAt" to order.get("executedAt").asString,
        )) else JsonArray(),
        "custody" to custody,
    ))
}

private fun BankServer.aipRefusal(isin: String, amount: JsonObject?, date: LocalDate?): String? {
    val instrument = instrument(isin) ?: return "Unknown instrument $isin"
    val rate = amount?.get("value")?.asString?.toBigDecimalOrNull() ?: return "Rate missing"
    val minimum = instrument.get("aipMinimumRate")?.asString?.let(::BigDecimal) ?: BigDecimal.ZERO
    return when {
        !instrument.get("aipEligible").asBoolean -> "Instrument can't be saved in a plan"
        rate < minimum -> "Rate below the minimum rate of $minimum"
        date == null || date.isBefore(LocalDate.now()) -> "Execution date must not lie in the past"
        else -> null
    }
}

private fun aipValidation(id: String, isin: String, start: LocalDate, next: LocalDate, attributes: JsonObject) =
    mapOf("id" to id, "type" to "aipValidationResponse", "attributes" to mapOf(
        "isin" to isin, "startDate" to start.toString(), "nextExecutionDate" to next.toString(),
        "executionPeriod" to attributes.get("executionPeriod").asString, "rate" to attributes.get("amount"),
        "notification" to emptyList<String>(),
    ))

private fun aipInstruction(id: String, status: String) =
    mapOf("id" to id, "type" to "aipInstruction", "attributes" to mapOf("mfaId" to "mfa-$id", "aipStatus" to status))

private fun BankServer.aipResource(id: String, plan: JsonObject) = mapOf("id" to id, "type" to "automaticInvestmentPlan", "attributes" to mapOf(
    "status" to plan.get("status").asString,
    "amount" to plan.get("amount"),
    "executionPeriod" to plan.get("executionPeriod").asString,
    "executionStartAt" to plan.get("executionStartAt").asString,
    "nextExecutionAt" to plan.get("nextExecutionAt")?.asString,
    "productType" to instrument(plan.get("isin").asString)!!.get("assetClass").asString,
    "instrument" to instrumentJson(plan.get("isin").asString),
))
