/*
 * Stand-in server endpoints of the accounts area: accounts and their balances, the paged
 * transaction list with its date, direction and search filters, IBAN look-up, the instant payment
 * limit (a change request takes effect when it is read back confirmed), revoking a revocable
 * transaction (the money goes back to the account), seizure information, loans and the request
 * of an account's statement of charges. Accounts and
 * transactions share their collections with the transfers endpoints: the records of accounts.json
 * are added where the store does not hold them yet, and missing fields are filled in.
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID

internal fun BankServer.accountsEndpoints() {
    mergeSeed("accounts.json")
    // The app reaches the account service under "<base>/accounts/" and the loan service under
    // "<base>/loans/"; a base URL ending in "/" doubles the slash. Both prefixes are optional here.
    val a = "/+(?:accounts/+)?"
    val l = "/+(?:loans/+)?"

    route("GET", "${a}accounts") { _, _ ->
        json(mapOf("data" to records("accounts").entrySet().map { (id, a) -> jsonApi(id, "account", accountOut(a.asJsonObject)) }))
    }
    // Before accounts/{id}, which would take "seizures" for an account id (the first match answers).
    route("GET", "${a}seizures") { _, _ ->
        val seizures = records("seizures").getAsJsonObject("current")?.deepCopy() ?: JsonObject()
        // What is available on a seized account is read from the account itself.
        seizures.getAsJsonArray("seizedAccounts")?.forEach { seized ->
            val account = records("accounts").getAsJsonObject(seized.asJsonObject.get("accountId")?.asString ?: "")
            seized.asJsonObject.add("availableBalance", account?.get("availableBalance")?.let(::amountOut) ?: JsonNull.INSTANCE)
        }
        seizures.getAsJsonObject("seizureProtectionAccount")?.let { protection ->
            val account = records("accounts").entrySet().firstOrNull { it.value.asJsonObject.get("iban")?.asString == protection.get("iban")?.asString }
            protection.add("availableBalance", account?.value?.asJsonObject?.get("availableBalance")?.let(::amountOut) ?: JsonNull.INSTANCE)
        }
        json(mapOf("data" to jsonApi("seizures", "seizures", seizures)))
    }
    route("GET", "${a}accounts/([^/]+)") { _, m ->
        val account = records("accounts").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No account ${m.groupValues[1]}")
        json(mapOf("data" to jsonApi(m.groupValues[1], "account", accountOut(account))))
    }
    route("GET", "${a}accounts/([^/]+)/transactions") { req, m -> transactionPage(req, m.groupValues[1]) }
    route("GET", "${a}ibans/([^/]+)") { _, m ->
        val iban = m.groupValues[1].replace(" ", "").uppercase()
        if (!validIban(iban)) return@route error(422, "Invalid IBAN")
        val bank = records("ibans").getAsJsonObject(iban)
        json(mapOf("data" to jsonApi(iban, "iban", JsonObject().apply {
            addProperty("iban", iban)
            addProperty("bankName", bank?.get("bankName")?.takeUnless { it.isJsonNull }?.asString)
            addProperty("bic", bank?.get("bic")?.takeUnless { it.isJsonNull }?.asString)
        })))
    }

    // Instant payment limit.
    route("GET", "${a}accounts/([^/]+)/instant-payment-limit") { _, m ->
        val limit = records("instantPaymentLimits").getAsJsonObject(m.groupValues[1]) ?: return@route BankServer.Response(204)
        json(mapOf("data" to jsonApi(m.groupValues[1], "instantPaymentLimit", limit)))
    }
    route("POST", "${a}accounts/([^/]+)/instant-payment-limit/change-requests") { req, m -> requestLimitChange(req, m.groupValues[1]) }
    route("GET", "${a}accounts/([^/]+)/instant-payment-limit/change-requests/([^/]+)") { _, m ->
        val request = records("instantPaymentLimitRequests").getAsJsonObject(m.groupValues[2])
            ?.takeIf { it.get("accountId").asString == m.groupValues[1] }
            ?: return@route error(404, "No change request ${m.groupValues[2]}")
        if (request.get("status").asString == "created") applyLimitChange(request)
        json(mapOf("data" to jsonApi(m.groupValues[2], request.get("type").asString, request)))
    }

    // Revoking a transaction.
    route("POST", "${a}accounts/([^/]+)/transactions/([^/]+)/revoke-request") { _, m -> revoke(m.groupValues[1], m.groupValues[2]) }
    route("GET", "${a}accounts/([^/]+)/transactions/([^/]+)/revoke-request/([^/]+)") { _, m ->
        val request = records("revokeRequests").getAsJsonObject(m.groupValues[3])
            ?.takeIf { it.get("transactionId").asString == m.groupValues[2] }
            ?: return@route error(404, "No revoke request ${m.groupValues[3]}")
        json(mapOf("data" to listOf(jsonApi(m.groupValues[3], "revokeRequest", request))))
    }

    // A statement of charges for one of the customer's accounts; the bank sends it to the postbox.
    route("POST", "/+(?:documentexchange/+)?statements-of-charges") { req, _ -> requestStatementOfCharges(req) }

    // Loans: the loan list (each loan with the id of the account that books it) and the details of one loan.
    route("GET", "${l}loans") { _, _ ->
        json(mapOf("data" to records("loans").entrySet().map { (id, loan) ->
            jsonApi(id, "loan", loan.asJsonObject.deepCopy().apply {
                addProperty("accountId", getAsJsonObject("account")?.get("accountId")?.asString)
            })
        }))
    }
    route("GET", "${l}loans/([^/]+)") { _, m ->
        val loan = records("loans").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No loan ${m.groupValues[1]}")
        json(mapOf("data" to jsonApi(m.groupValues[1], "loanDetails", loan)))
    }
}

/** Adds the records of the data file [name] that the store lacks, and the fields its records lack or hold empty. */
private fun BankServer.mergeSeed(name: String) {
    val data = JsonParser.parseReader(BankServer::class.java.getResourceAsStream("/$name")!!.reader()).asJsonObject
    data.entrySet().forEach { (key, value) ->
        val held = store.getAsJsonObject(key) ?: JsonObject().also { store.add(key, it) }
        value.asJsonObject.entrySet().forEach { (id, record) ->
            val current = held.get(id)
            if (current == null || !current.isJsonObject) held.add(id, record.deepCopy())
            else if (record.isJsonObject) fillMissing(current.asJsonObject, record.asJsonObject)
        }
    }
}

/** Adds the fields of [from] that [into] lacks, also inside nested objects (an account's product id). */
private fun fillMissing(into: JsonObject, from: JsonObject) {
    from.entrySet().forEach { (field, v) ->
        val current = into.get(field)
        if (current == null || current.isJsonNull) into.add(field, v.deepCopy())
        else if (current.isJsonObject && v.isJsonObject) fillMissing(current.asJsonObject, v.asJsonObject)
    }
}

private fun BankServer.records(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun jsonApi(id: String, type: String, attributes: JsonElement) =
    mapOf("id" to id, "type" to type, "attributes" to attributes)

private fun decimal(element: JsonElement?): BigDecimal? = when {
    element == null || element.isJsonNull -> null
    element.isJsonObject -> decimal(element.asJsonObject.get("value") ?: element.asJsonObject.get("amount"))
    else -> runCatching { BigDecimal(element.asString) }.getOrNull()
}

/** An amount as the app reads it: the value with two decimals and the currency. */
private fun amountOut(element: JsonElement): JsonElement {
    val value = decimal(element) ?: return JsonNull.INSTANCE
    val currency = element.takeIf { it.isJsonObject }?.asJsonObject
        ?.let { it.get("currency") ?: it.get("currencyCode") }?.takeUnless { it.isJsonNull }?.asString ?: "EUR"
    return JsonObject().apply {
        addProperty("value", value.setScale(2, RoundingMode.HALF_EVEN).toPlainString())
        addProperty("currency", currency)
    }
}

private fun accountOut(account: JsonObject) = account.deepCopy().apply {
    listOf("balance", "availableBalance", "nearTimeBalance").forEach { key -> get(key)?.takeUnless { it.isJsonNull }?.let { add(key, amountOut(it)) } }
    // The product, state and permissions in the words of the account API (the store's records
    // are shared with the transfer endpoints, which name them their own way).
    getAsJsonObject("product")?.let { product ->
        val type = product.get("type")?.asString.orEmpty()
        add("product", JsonObject().apply {
            addProperty("id", product.get("id")?.asString?.takeIf { it.none(Char::isLowerCase) && it != type } ?: if (type.startsWith("SAVINGS")) "TAGESGELD" else "PG_GIRO_1")
            addProperty("type", PRODUCT_TYPES[type] ?: type)
            addProperty("displayName", (product.get("displayName") ?: product.get("name"))?.takeUnless { it.isJsonNull }?.asString)
        })
    }
    get("state")?.takeUnless { it.isJsonNull }?.let { addProperty("state", it.asString.lowercase().replace('_', '-')) }
    getAsJsonArray("permissions")?.let { permissions ->
        add("permissions", com.google.gson.JsonArray().apply { permissions.flatMap { PERMISSIONS[it.asString] ?: listOf(it.asString) }.distinct().forEach(::add) })
    }
}

private val PRODUCT_TYPES = mapOf("GIRO_ACCOUNT" to "checking-account-private", "SAVINGS_ACCOUNT" to "savings-account", "LOAN" to "loan")
private val PERMISSIONS = mapOf(
    "TRANSFER" to listOf("accounts-read", "transactions-read", "single-payment-create", "single-payment-read"),
    "INSTANT_PAYMENT" to listOf("single-payment-create"),
    "REVOKE" to listOf("transactions-revoke"),
)

private fun transactionOut(transaction: JsonObject) = transaction.deepCopy().apply {
    add("amount", amountOut(get("amount")))
    remove("accountId")
    get("status")?.takeUnless { it.isJsonNull }?.let { addProperty("status", it.asString.lowercase()) }
    // A party's account as the transaction model reads it: under creditorAccount / debtorAccount.
    listOf("creditor" to "creditorAccount", "debtor" to "debtorAccount").forEach { (party, account) ->
        get(party)?.takeIf { it.isJsonObject }?.asJsonObject?.let { p ->
            if (!p.has(account) && p.has("iban")) p.add(account, JsonObject().apply { add("iban", p.remove("iban")) })
        }
    }
}

/** Newest first: booked ones by booking date, pending ones (no booking date yet) on top. */
private fun JsonObject.sortDate(): String = get("bookingDate")?.takeUnless { it.isJsonNull }?.asString ?: "9999-12-31"

private fun BankServer.transactionPage(req: BankServer.Request, accountId: String): BankServer.Response {
    if (records("accounts").getAsJsonObject(accountId) == null) return error(404, "No account $accountId")
    val from = req.query["filter[bookingDate][GE]"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: return error(400, "Bad date $it") }
    val to = req.query["filter[bookingDate][LE]"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: return error(400, "Bad date $it") }
    if (from != null && to != null && from > to) return error(400, "The range ends before it starts")
    val traffic = req.query["filter[traffic]"]
    if (traffic != null && traffic !in setOf("incoming", "outgoing")) return error(400, "Unknown traffic $traffic")
    val terms = req.query["search"]?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
    val size = req.query["page[size]"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20

    val all = records("transactions").entrySet()
        .filter { it.value.asJsonObject.get("accountId")?.asString == accountId }
        .filter { (_, t) ->
            val date = t.asJsonObject.get("bookingDate")?.takeUnless { it.isJsonNull }?.asString?.let(LocalDate::parse)
            (from == null || (date != null && date >= from)) && (to == null || (date != null && date <= to))
        }
        .filter { (_, t) ->
            val amount = decimal(t.asJsonObject.get("amount")) ?: BigDecimal.ZERO
            when (traffic) { "incoming" -> amount.signum() > 0; "outgoing" -> amount.signum() < 0; else -> true }
        }
        .filter { (_, t) ->
            val text = listOf("description", "creditor", "debtor").joinToString(" ") { t.asJsonObject.get(it)?.toString().orEmpty() } +
                " " + decimal(t.asJsonObject.get("amount"))?.toPlainString()
            terms.all { text.contains(it, ignoreCase = true) }
        }
        .sortedWith(compareByDescending<Map.Entry<String, JsonElement>> { it.value.asJsonObject.sortDate() }.thenByDescending { it.key })

    // Cursors are transaction ids: page[after] starts behind that transaction, page[before] ends before it.
    val after = req.query["page[after]"]
    val before = req.query["page[before]"]
    val start = when {
        after != null -> all.indexOfFirst { it.key == after }.takeIf { it >= 0 }?.plus(1) ?: return error(400, "Unknown cursor $after")
        before != null -> (all.indexOfFirst { it.key == before }.takeIf { it >= 0 } ?: return error(400, "Unknown cursor $before")).minus(size).coerceAtLeast(0)
        else -> 0
    }
    val end = if (before != null) all.indexOfFirst { it.key == before } else (start + size).coerceAtMost(all.size)
    val page = all.subList(start, end)
    return json(mapOf(
        "data" to page.map { (id, t) -> jsonApi(id, "transaction", transactionOut(t.asJsonObject)) },
        "meta" to mapOf("page" to mapOf(
            "prev" to page.firstOrNull()?.key?.takeIf { start > 0 },
            "next" to page.lastOrNull()?.key?.takeIf { end < all.size },
        )),
    ))
}

/** The resource object of a request body: under "data", or the body itself when it is not wrapped. */
private fun requestData(req: BankServer.Request): JsonObject? {
    val body = req.json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    return body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
}

private fun BankServer.requestLimitChange(req: BankServer.Request, accountId: String): BankServer.Response {
    if (records("accounts").getAsJsonObject(accountId) == null) return error(404, "No account $accountId")
    val body = requestData(req) ?: return error(400, "Request missing")
    // The deletion request is sent with neither type nor attributes.
    val attributes = body.get("attributes")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
    val type = body.get("type")?.asString ?: "privoLorDeletionRequest"
    val request = JsonObject().apply {
        addProperty("accountId", accountId)
        addProperty("type", type)
        addProperty("mfaId", UUID.randomUUID().toString())
        addProperty("status", "created")
    }
    when (type) {
        "privoLorCreationRequest", "privoLorModificationRequest" -> {
            val limitType = attributes.get("limitType")?.asString
            if (limitType !in setOf("daily", "transaction")) return error(422, "Unknown limit type $limitType")
            val value = decimal(attributes.get("limit")) ?: return error(422, "Limit missing")
            if (value.signum() <= 0 || value > BigDecimal("100000")) return error(422, "Limit out of range")
            val held = records("instantPaymentLimits").has(accountId)
            if (type == "privoLorCreationRequest" && held) return error(409, "A limit is already set")
            if (type == "privoLorModificationRequest" && !held) return error(404, "No limit to change")
            request.addProperty("limitType", limitType)
            request.add("limit", amountOut(attributes.get("limit")))
        }
        "privoLorDeletionRequest" -> if (!records("instantPaymentLimits").has(accountId)) return error(404, "No limit to delete")
        else -> return error(422, "Unknown request type $type")
    }
    val id = UUID.randomUUID().toString()
    records("instantPaymentLimitRequests").add(id, request)
    return json(mapOf("data" to jsonApi(id, type, request)), 201)
}

/** A confirmed change request takes effect: the limit is set, replaced or removed. */
private fun BankServer.applyLimitChange(request: JsonObject) {
    val accountId = request.get("accountId").asString
    if (request.get("type").asString == "privoLorDeletionRequest") {
        records("instantPaymentLimits").remove(accountId)
    } else {
        records("instantPaymentLimits").add(accountId, JsonObject().apply {
            add("limitType", request.get("limitType"))
            add("limit", request.get("limit"))
        })
    }
    request.addProperty("status", "successful")
}

private fun BankServer.revoke(accountId: String, transactionId: String): BankServer.Response {
    val account = records("accounts").getAsJsonObject(accountId) ?: return error(404, "No account $accountId")
    val transaction = records("transactions").getAsJsonObject(transactionId)
        ?.takeIf { it.get("accountId")?.asString == accountId } ?: return error(404, "No transaction $transactionId")
    val revocable = transaction.get("isRevocable")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
    val amount = decimal(transaction.get("amount")) ?: BigDecimal.ZERO
    if (!revocable || amount.signum() >= 0) return error(422, "The transaction can't be revoked")
    // The money goes back to the account, and the transaction can't be revoked a second time.
    listOf("balance", "availableBalance", "nearTimeBalance").forEach { key ->
        decimal(account.get(key))?.let { account.add(key, amountOut(JsonObject().apply { addProperty("value", (it - amount).toPlainString()) })) }
    }
    transaction.addProperty("isRevocable", false)
    transaction.addProperty("status", "revoked")
    val request = JsonObject().apply {
        addProperty("transactionId", transactionId)
        addProperty("mfaId", UUID.randomUUID().toString())
        addProperty("mfaStatus", "authorized")
        addProperty("status", "successful")
    }
    val id = UUID.randomUUID().toString()
    records("revokeRequests").add(id, request)
    return json(mapOf("data" to jsonApi(id, "revokeRequest", request)), 201)
}

private fun BankServer.requestStatementOfCharges(req: BankServer.Request): BankServer.Response {
    // The JSON:API document, or its resource object alone.
    val body = req.json.takeIf { it.isJsonObject }?.asJsonObject
    val data = body?.getAsJsonObject("data") ?: body
    if (data?.get("type")?.asString != "statementOfChargesRequest") return error(400, "Expected a statementOfChargesRequest")
    val iban = data.getAsJsonObject("attributes")?.get("iban")?.asString?.replace(" ", "")?.uppercase().orEmpty()
    val accountId = records("accounts").entrySet()
        .firstOrNull { (_, account) -> account.asJsonObject.get("iban")?.asString?.replace(" ", "")?.uppercase() == iban }?.key
        ?: return error(422, "No account of the customer has the IBAN $iban")
    records("statementOfChargesRequests").add(UUID.randomUUID().toString(), JsonObject().apply {
        addProperty("accountId", accountId)
        addProperty("iban", iban)
        addProperty("requestedOn", LocalDate.now().toString())
    })
    return BankServer.Response(204)
}

/** ISO 13616 check digits: the IBAN, rearranged and read as a number, leaves 1 when divided by 97. */
private fun validIban(iban: String): Boolean {
    if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}").matches(iban)) return false
    val digits = (iban.drop(4) + iban.take(4)).map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }.joinToString("")
    return BigDecimal(digits).toBigInteger().mod(97.toBigInteger()).toInt() == 1
}
