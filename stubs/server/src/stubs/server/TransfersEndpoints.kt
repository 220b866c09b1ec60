/*
 * Stand-in server endpoints of the transfers area: SEPA credit transfers (single, scheduled,
 * recurring, verification of payee), the payment endpoints that book non-instant transfers,
 * transfer templates and the per-account transfer limit. A transfer now is created pending and is
 * booked only once the customer confirms it with the second factor: it takes the money from the
 * debtor's account in the store, gives it to the creditor's account when that is in the store too,
 * and adds a transaction to each; a scheduled or recurring one is kept as an order, which the bank
 * accepts only once the second factor confirms it, as it does a change of an order. A SEPA credit
 * transfer that asks for the payee check first awaits the customer's answer to the check's result.
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.UUID

internal fun BankServer.transfersEndpoints() {
    seedMissing("transfers.json")
    // A seeded standing order runs next on the first of its dates that is not past.
    collection("recurringSepaCreditTransfers").entrySet().forEach { scheduleNext(it.value.asJsonObject) }

    // SEPA credit transfer API (instant and the newer single/scheduled/recurring endpoints).
    route("POST", "/sepa-credit-transfer/sepa-credit-transfers") { req, _ -> createTransfer(req, "sepaCreditTransfer") }
    // A transfer of any kind is read and answers the payee check under this path.
    route("GET", "/sepa-credit-transfer/sepa-credit-transfers/([^/]+)") { _, m ->
        val (name, type) = sepaKind(m.groupValues[1])
        settle(m.groupValues[1], name)
        find(name, m.groupValues[1], type)
    }
    route("PATCH", "/sepa-credit-transfer/sepa-credit-transfers/([^/]+)/vop-acceptance") { req, m -> acceptPayee(req, sepaKind(m.groupValues[1]).first, m.groupValues[1]) }
    route("POST", "/sepa-credit-transfer/scheduled-sepa-credit-transfers") { req, _ -> keepOrder(req, "scheduledSepaCreditTransfers", "scheduledSepaCreditTransfer") }
    route("GET", "/sepa-credit-transfer/scheduled-sepa-credit-transfers") { req, _ -> listOrders("scheduledSepaCreditTransfers", "scheduledSepaCreditTransfer", req) }
    route("DELETE", "/sepa-credit-transfer/scheduled-sepa-credit-transfers/([^/]+)") { req, m -> cancelOrder("scheduledSepaCreditTransfers", m.groupValues[1], req) }
    route("POST", "/sepa-credit-transfer/recurring-sepa-credit-transfers") { req, _ -> keepOrder(req, "recurringSepaCreditTransfers", "recurringSepaCreditTransfer") }
    route("GET", "/sepa-credit-transfer/recurring-sepa-credit-transfers") { req, _ -> listOrders("recurringSepaCreditTransfers", "recurringSepaCreditTransfer", req) }
    route("DELETE", "/sepa-credit-transfer/recurring-sepa-credit-transfers/([^/]+)") { req, m -> cancelOrder("recurringSepaCreditTransfers", m.groupValues[1], req) }

    // Payment API: a transfer now awaits the second factor, a dated or repeating one becomes an order.
    route("POST", "/accounts/payments/sepa-credit-transfers") { req, _ -> createTransfer(req, "sepa-credit-transfers") }
    route("POST", "/accounts/payments/scheduled-credit-transfers") { req, _ -> keepOrder(req, "scheduledSepaCreditTransfers", "scheduledCreditTransfer") }
    route("POST", "/accounts/payments/recurring-credit-transfers") { req, _ -> keepOrder(req, "recurringSepaCreditTransfers", "recurringCreditTransfer") }
    route("GET", "/accounts/payments/sepa-credit-transfers/([^/]+)") { _, m -> settle(m.groupValues[1]); find("sepaCreditTransfers", m.groupValues[1], "sepa-credit-transfers") }
    route("PATCH", "/accounts/payments/+([^/]+)/vop-acceptance") { req, m -> acceptPayee(req, "sepaCreditTransfers", m.groupValues[1]) }
    // The orders tab reads, changes and cancels the dated and repeating payments of an account.
    for ((path, name, type) in listOf(
        Triple("scheduled-credit-transfers", "scheduledSepaCreditTransfers", "scheduledCreditTransfer"),
        Triple("recurring-credit-transfers", "recurringSepaCreditTransfers", "recurringCreditTransfer"),
    )) {
        route("GET", "/accounts/payments/$path") { req, _ -> listOrders(name, type, req) }
        route("GET", "/accounts/payments/$path/([^/]+)") { _, m -> settle(m.groupValues[1], name); find(name, m.groupValues[1], type) }
        route("PUT", "/accounts/payments/$path/([^/]+)") { req, m -> replaceOrder(req, name, m.groupValues[1], type) }
        route("DELETE", "/accounts/payments/$path/([^/]+)") { req, m -> cancelOrder(name, m.groupValues[1], req) }
    }
    // Recipients of an account: the creditors of its earlier transfers and orders, one per IBAN.
    route("GET", "/accounts/recipients") { req, _ ->
        val iban = req.query["accountId"]?.let { id -> collection("accounts").getAsJsonObject(id)?.let { it.getAsJsonObject("attributes") ?: it } }?.text("iban")
            ?: return@route error(404, "Unknown account ${req.query["accountId"]}")
        val creditors = listOf("sepaCreditTransfers", "scheduledSepaCreditTransfers", "recurringSepaCreditTransfers")
            .flatMap { collection(it).entrySet().map { (_, t) -> t.asJsonObject } }
            .filter { normalIban(debtorIban(it)) == normalIban(iban) }
            .distinctBy { normalIban(creditorIban(it)) }
        json(creditors.mapIndexed { i, t ->
            mapOf("data" to resource("recipient-${i + 1}", "recipient", JsonObject().apply {
                addProperty("name", t.text("creditor", "name"))
                addProperty("iban", normalIban(creditorIban(t)))
            }))
        })
    }

    // Transfer templates.
    route("GET", "/accounts/transfer-templates") { _, _ ->
        json(mapOf("data" to collection("transferTemplates").entrySet().map { (id, t) -> resource(id, "transferTemplate", t) }))
    }
    route("POST", "/accounts/transfer-templates") { req, _ ->
        val attributes = attributesOf(req) ?: return@route error(400, "Template missing")
        validTemplate(attributes)?.let { return@route error(422, it) }
        val id = UUID.randomUUID().toString()
        collection("transferTemplates").add(id, attributes)
        json(mapOf("data" to resource(id, "transferTemplate", attributes)), 201)
    }
    route("PATCH", "/accounts/transfer-templates/([^/]+)") { req, m ->
        val id = m.groupValues[1]
        val template = collection("transferTemplates").getAsJsonObject(id) ?: return@route error(404, "No template $id")
        val changes = attributesOf(req) ?: return@route error(400, "Template missing")
        changes.entrySet().forEach { (key, value) -> template.add(key, value) }
        validTemplate(template)?.let { return@route error(422, it) }
        json(mapOf("data" to resource(id, "transferTemplate", template)))
    }
    route("DELETE", "/accounts/transfer-templates/([^/]+)") { _, m ->
        collection("transferTemplates").remove(m.groupValues[1]) ?: return@route error(404, "No template ${m.groupValues[1]}")
        BankServer.Response(204)
    }

    // Transfer limit of an account: reading it, and a change that takes effect at once.
    route("GET", "/+(?:accounts/+)?accounts/([^/]+)/transferlimit") { _, m ->
        val limit = collection("transferLimits").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No limit for ${m.groupValues[1]}")
        json(mapOf("data" to resource(m.groupValues[1], "transferLimit", limit)))
    }
    route("PATCH", "/+(?:accounts/+)?accounts/([^/]+)/transferlimit") { req, m ->
        val accountId = m.groupValues[1]
        val limit = collection("transferLimits").getAsJsonObject(accountId) ?: return@route error(404, "No limit for $accountId")
        val wanted = attributesOf(req)?.let { money(it.get("limit") ?: it.get("amount")) }
            ?: return@route error(400, "Limit missing")
        val max = money(limit.get("maximum"))
        if (wanted.signum() < 0 || (max != null && wanted > max)) return@route error(422, "Limit out of range")
        limit.add("limit", amountJson(wanted))
        val requestId = UUID.randomUUID().toString()
        val request = JsonObject().apply {
            addProperty("status", "successful")
            addProperty("mfaId", UUID.randomUUID().toString())
            add("limit", amountJson(wanted))
        }
        collection("transferLimitRequests").add(requestId, request)
        json(mapOf("data" to resource(requestId, "transferLimitPatchRequest", request)))
    }
    route("GET", "/+(?:accounts/+)?accounts/([^/]+)/transferlimit/([^/]+)") { _, m ->
        find("transferLimitRequests", m.groupValues[2], "transferLimitPatchRequest")
    }
}

/** Adds the collections and records of the data file [name] that the store does not hold yet. */
private fun BankServer.seedMissing(name: String) {
    val data = JsonParser.parseReader(BankServer::class.java.getResourceAsStream("/$name")!!.reader()).asJsonObject
    data.entrySet().forEach { (key, value) ->
        val records = store.getAsJsonObject(key)
        if (records == null) store.add(key, value.deepCopy())
        else value.asJsonObject.entrySet().forEach { (id, record) -> if (!records.has(id)) records.add(id, record.deepCopy()) }
    }
}

private fun BankServer.collection(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun resource(id: String, type: String, attributes: JsonElement) =
    mapOf("id" to id, "type" to type, "attributes" to attributes)

/** The collection and JSON:API type of the SEPA credit transfer [id], single, scheduled or recurring. */
private fun BankServer.sepaKind(id: String): Pair<String, String> = listOf(
    "scheduledSepaCreditTransfers" to "scheduledSepaCreditTransfer",
    "recurringSepaCreditTransfers" to "recurringSepaCreditTransfer",
).firstOrNull { collection(it.first).has(id) } ?: ("sepaCreditTransfers" to "sepaCreditTransfer")

private fun BankServer.find(name: String, id: String, type: String): BankServer.Response =
    collection(name).getAsJsonObject(id)?.let { json(mapOf("data" to resource(id, type, it))) }
        ?: error(404, "No $type $id")

/** The attributes of a JSON:API request body, or the body itself when it is not wrapped. */
private fun attributesOf(req: BankServer.Request): JsonObject? {
    val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val data = body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
    return (data.get("attributes") ?: data.get("data"))?.takeIf { it.isJsonObject }?.asJsonObject ?: data
}

private fun money(element: JsonElement?): BigDecimal? = when {
    element == null || element.isJsonNull -> null
    element.isJsonObject -> money(element.asJsonObject.get("value") ?: element.asJsonObject.get("amount"))
    else -> runCatching { BigDecimal(element.asString) }.getOrNull()
}

private fun amountJson(value: BigDecimal, currency: String = "EUR") = JsonObject().apply {
    addProperty("value", value.setScale(2, java.math.RoundingMode.HALF_EVEN).toPlainString())
    addProperty("currency", currency)
}

private fun JsonObject.path(vararg keys: String): JsonElement? =
    keys.fold(this as JsonElement?) { node, key -> node?.takeIf { it.isJsonObject }?.asJsonObject?.get(key) }

private fun JsonObject.text(vararg keys: String): String? =
    path(*keys)?.takeIf { it.isJsonPrimitive }?.asString

private fun debtorIban(t: JsonObject) = t.text("debtor", "account", "iban") ?: t.text("debtor", "debtorAccount", "iban") ?: t.text("debtor", "iban")
private fun creditorIban(t: JsonObject) = t.text("creditor", "account", "iban") ?: t.text("creditor", "creditorAccount", "iban") ?: t.text("creditor", "iban")
private fun normalIban(iban: String?) = iban?.replace(" ", "")?.uppercase()

/** An IBAN as a transaction gives it: the bank's own accounts in groups of four, as the app shows an account's number; others as given. */
private fun BankServer.bookedIban(iban: String?) = normalIban(iban)?.let { n -> if (accountByIban(n) != null) n.chunked(4).joinToString(" ") else n }

/** The account of the store with [iban], as (id, attributes). */
internal fun BankServer.accountByIban(iban: String?): Pair<String, JsonObject>? =
    collection("accounts").entrySet().firstNotNullOfOrNull { (id, account) ->
        val attributes = account.asJsonObject.let { it.getAsJsonObject("attributes") ?: it }
        (id to attributes).takeIf { normalIban(attributes.text("iban")) == normalIban(iban) && iban != null }
    }

private fun validIban(iban: String?) = iban != null && Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}").matches(normalIban(iban)!!)

/** What the bank refuses in a transfer or order before it takes it, or null when it is fine. */
private fun BankServer.refusal(t: JsonObject): Pair<Int, String>? {
    val amount = money(t.get("amount")) ?: return 422 to "Amount missing"
    if (amount.signum() <= 0) return 422 to "Amount must be positive"
    if (amount.stripTrailingZeros().scale() > 2) return 422 to "Amount has more than two decimals"
    if (!validIban(creditorIban(t))) return 422 to "Invalid creditor IBAN"
    if (t.text("creditor", "name").isNullOrBlank()) return 422 to "Creditor name missing"
    accountByIban(debtorIban(t)) ?: return 404 to "Unknown debtor account"
    if (normalIban(debtorIban(t)) == normalIban(creditorIban(t))) return 422 to "Debtor and creditor are the same account"
    return null
}

/** What keeps the bank from booking [t] today (the debtor's funds, its transfer limit), or null. */
private fun BankServer.unbookable(t: JsonObject): Pair<Int, String>? {
    val amount = money(t.get("amount"))!!
    val (debtorId, debtor) = accountByIban(debtorIban(t))!!
    val available = money(debtor.get("availableBalance")) ?: money(debtor.get("balance")) ?: BigDecimal.ZERO
    if (available < amount) return 422 to "Insufficient funds"
    val limit = collection("transferLimits").getAsJsonObject(debtorId)?.let { money(it.get("limit")) }
    if (limit != null) {
        val today = LocalDate.now().toString()
        val spent = collection("transactions").entrySet().map { it.value.asJsonObject }
            .filter { it.text("accountId") == debtorId && it.text("bookingDate") == today && it.text("transactionType") == "SEPA_CREDIT_TRANSFER" }
            .mapNotNull { money(it.get("amount")) }.filter { it.signum() < 0 }.fold(BigDecimal.ZERO) { sum, v -> sum - v }
        if (spent + amount > limit) return 422 to "Transfer limit exceeded"
    }
    return null
}

/** Books [t] now: takes the money from the debtor and gives it to the creditor if it banks here. */
private fun BankServer.book(t: JsonObject): Pair<Int, String>? {
    unbookable(t)?.let { return it }
    val amount = money(t.get("amount"))!!
    val (debtorId, debtor) = accountByIban(debtorIban(t))!!
    move(debtorId, debtor, amount.negate(), t)
    accountByIban(creditorIban(t))?.let { (creditorId, creditor) -> move(creditorId, creditor, amount, t) }
    return null
}

internal fun BankServer.move(accountId: String, account: JsonObject, change: BigDecimal, t: JsonObject) {
    listOf("balance", "availableBalance", "nearTimeBalance").forEach { key ->
        money(account.get(key))?.let { account.add(key, amountJson(it + change)) }
    }
    val today = LocalDate.now().toString()
    collection("transactions").add(UUID.randomUUID().toString(), JsonObject().apply {
        addProperty("accountId", accountId)
        addProperty("status", "BOOKED")
        addProperty("bookingDate", today)
        addProperty("valueDate", today)
        addProperty("description", t.text("description"))
        addProperty("endToEndId", t.text("customerReference") ?: t.text("clientReference"))
        addProperty("transactionType", "SEPA_CREDIT_TRANSFER")
        add("amount", amountJson(change))
        add("creditor", JsonObject().apply {
            addProperty("name", t.text("creditor", "name"))
            addProperty("iban", bookedIban(creditorIban(t)))
        })
        add("debtor", JsonObject().apply {
            addProperty("name", accountByIban(debtorIban(t))?.second?.text("holderName"))
            addProperty("iban", bookedIban(debtorIban(t)))
        })
        addProperty("isRevocable", false)
    })
}

/** [withMfa] false: the SEPA credit transfer API gives a transfer that awaits the payee decision its MFA id with that decision. */
private fun JsonObject.stamp(status: String, withMfa: Boolean = true) = apply {
    addProperty("status", status)
    addProperty("createdAt", ZonedDateTime.now().toString())
    if (!has("mfaId") && withMfa) addProperty("mfaId", UUID.randomUUID().toString())
}

private fun JsonObject.wantsPayeeCheck() = (get("vopOnCreate") ?: get("doVerificationOfPayee"))?.takeIf { !it.isJsonNull }?.asBoolean == true

/** Checks the creditor's name against the holder of the account the IBAN names, as far as the bank knows it. */
private fun BankServer.checkPayee(t: JsonObject) = JsonObject().apply {
    val holder = accountByIban(creditorIban(t))?.second?.text("holderName")
    val name = t.text("creditor", "name")?.trim().orEmpty()
    val words = { n: String -> n.lowercase().split(" ").filter { it.isNotBlank() }.toSet() }
    addProperty("result", when {
        holder == null -> "verification-not-possible"
        holder.equals(name, ignoreCase = true) -> "match"
        (words(holder) intersect words(name)).isNotEmpty() -> "close-match"
        else -> "no-match"
    })
    if (get("result").asString == "close-match") addProperty("correctCreditorName", holder)
}

/**
 * A transfer now, pending until the customer confirms it with the second factor (its MFA id), which
 * [settle] books. A SEPA credit transfer that asks for the payee check first awaits the customer's
 * answer to its result; the payment API's answer carries no check, so it holds none.
 */
private fun BankServer.createTransfer(req: BankServer.Request, type: String): BankServer.Response {
    val t = attributesOf(req)?.deepCopy() ?: return error(400, "Transfer missing")
    refusal(t)?.let { (status, message) -> return error(status, message) }
    unbookable(t)?.let { (status, message) -> return error(status, message) }
    if (t.wantsPayeeCheck() && type == "sepaCreditTransfer") {
        t.add("verificationOfPayee", checkPayee(t))
        t.stamp("vop-required", withMfa = false)
    } else {
        t.stamp("mfa-required")
    }
    val id = UUID.randomUUID().toString()
    collection("sepaCreditTransfers").add(id, t)
    return json(mapOf("data" to resource(id, type, t)), 201)
}

private fun BankServer.keepOrder(req: BankServer.Request, name: String, type: String): BankServer.Response {
    val t = attributesOf(req)?.deepCopy() ?: return error(400, "Order missing")
    refusal(t)?.let { (status, message) -> return error(status, message) }
    val date = (t.text("executionOn") ?: t.text("executionDate"))?.take(10)?.let(LocalDate::parse)
    if (date != null && date.isBefore(LocalDate.now())) return error(422, "Execution date lies in the past")
    t.addProperty("accountId", accountByIban(debtorIban(t))!!.first)
    scheduleNext(t)
    // Like a transfer now, a SEPA order that asks for the payee check awaits the customer's answer first;
    // then, or at once, the order awaits the second factor, which [settle] sees to.
    if (t.wantsPayeeCheck() && type.endsWith("SepaCreditTransfer")) {
        t.add("verificationOfPayee", checkPayee(t))
        t.stamp("vop-required", withMfa = false)
    } else {
        t.stamp("mfa-required")
    }
    val id = UUID.randomUUID().toString()
    collection(name).add(id, t)
    return json(mapOf("data" to resource(id, type, t)), 201)
}

/** Sets the next run of a standing order: the first of its dates, a frequency apart from its start, that is not past; none after its end. */
private fun scheduleNext(t: JsonObject) {
    val recurrence = t.getAsJsonObject("recurrence") ?: return
    val months = mapOf("monthly" to 1L, "bi-monthly" to 2L, "quarterly" to 3L, "semi-annually" to 6L, "annually" to 12L)[recurrence.text("frequency")] ?: 1L
    val from = recurrence.text("from")?.take(10)?.let(LocalDate::parse) ?: return
    val until = recurrence.text("until")?.take(10)?.let(LocalDate::parse)
    var next = from
    var steps = 0L
    while (next.isBefore(LocalDate.now())) next = from.plusMonths(months * ++steps)
    recurrence.addProperty("nextExecutionAt", next.takeIf { until == null || !it.isAfter(until) }?.toString())
}

/**
 * The accepted orders of collection [name] (of the account asked for); one that awaits the customer is not
 * listed yet, one whose change awaits the second factor is listed as it was. An order of the payment API
 * gives its date under the SEPA API's name too.
 */
private fun BankServer.listOrders(name: String, type: String, req: BankServer.Request): BankServer.Response {
    val accountId = req.query["accountId"]
    return json(mapOf("data" to collection(name).entrySet()
        .filter { accountId == null || it.value.asJsonObject.text("accountId") == accountId }
        .onEach { settle(it.key, name) }
        .map { (id, order) -> id to (order.asJsonObject.getAsJsonObject("previous") ?: order.asJsonObject) }
        .filter { it.second.text("status") == "accepted" }
        .map { (id, order) -> resource(id, type, order.deepCopy().apply { text("executionDate")?.let { addProperty("executionOn", it) } }) }))
}

private fun BankServer.cancelOrder(name: String, id: String, req: BankServer.Request): BankServer.Response {
    val order = collection(name).getAsJsonObject(id) ?: return error(404, "No order $id")
    if (req.query["accountId"] != null && order.text("accountId") != req.query["accountId"]) return error(403, "Order of another account")
    collection(name).remove(id)
    return BankServer.Response(204)
}

/**
 * Replaces order [id] with the changed one of the request, checked like a new order. The change awaits its
 * own second factor (a new MFA id), which [settle] sees to; until then the order stands as it was.
 */
private fun BankServer.replaceOrder(req: BankServer.Request, name: String, id: String, type: String): BankServer.Response {
    val old = collection(name).getAsJsonObject(id) ?: return error(404, "No order $id")
    val t = attributesOf(req)?.deepCopy() ?: return error(400, "Order missing")
    refusal(t)?.let { (status, message) -> return error(status, message) }
    val date = (t.text("executionOn") ?: t.text("executionDate"))?.take(10)?.let(LocalDate::parse)
    if (date != null && date.isBefore(LocalDate.now())) return error(422, "Execution date lies in the past")
    if (accountByIban(debtorIban(t))!!.first != old.text("accountId")) return error(422, "The debtor account of an order can't change")
    t.addProperty("accountId", old.text("accountId"))
    scheduleNext(t)
    t.add("previous", old.getAsJsonObject("previous") ?: old)
    collection(name).add(id, t.stamp("mfa-required"))
    return json(mapOf("data" to resource(id, type, t)))
}

/**
 * The customer's answer to the payee check: an accepted result leaves the transfer to the customer's
 * second factor (its MFA id), a declined one drops it.
 */
private fun BankServer.acceptPayee(req: BankServer.Request, name: String, id: String): BankServer.Response {
    val transfer = collection(name).getAsJsonObject(id) ?: return error(404, "No transfer $id")
    val decision = attributesOf(req)?.let { it.text("vopResponse") ?: it.text("response") }
        ?: return error(400, "Decision missing")
    if (transfer.text("status") != "vop-required") return error(409, "Transfer $id awaits no payee decision")
    if (decision.endsWith("-accepted")) {
        transfer.addProperty("status", "mfa-required")
    } else {
        transfer.addProperty("status", "vop-declined")
    }
    transfer.addProperty("vopResponse", decision)
    if (!transfer.has("mfaId")) transfer.addProperty("mfaId", UUID.randomUUID().toString())
    return json(mapOf("data" to resource(id, "vopAcceptance", JsonObject().apply {
        addProperty("status", transfer.text("status"))
        addProperty("mfaId", transfer.text("mfaId"))
    })))
}

/**
 * A transfer that awaits the second factor is booked once its MFA process (MfaEndpoints) is
 * authorized, and is rejected when the money can't go; an order (in collection [name]) or its change
 * is then accepted, in place of the order as it was. An expired process expires it.
 */
private fun BankServer.settle(id: String, name: String = "sepaCreditTransfers") {
    val transfer = collection(name).getAsJsonObject(id) ?: return
    if (transfer.text("status") != "mfa-required") return
    when (mfaStatus(transfer.text("mfaId"))) {
        "authorized" -> if (name != "sepaCreditTransfers") {
            transfer.addProperty("status", "accepted")
            transfer.remove("previous")
        } else {
            val refused = book(transfer)
            transfer.addProperty("status", if (refused == null) "booked" else "rejected")
            refused?.let { (_, message) ->
                transfer.add("messages", com.google.gson.JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("severity", "error")
                        addProperty("detail", message)
                    })
                })
            }
        }
        "expired" -> transfer.addProperty("status", "mfa-expired")
    }
}

private fun validTemplate(t: JsonObject): String? = when {
    t.text("name").isNullOrBlank() -> "Template name missing"
    t.text("creditor", "name").isNullOrBlank() -> "Creditor name missing"
    !validIban(creditorIban(t)) -> "Invalid creditor IBAN"
    money(t.get("amount"))?.let { it.signum() < 0 } == true -> "Amount must not be negative"
    else -> null
}
