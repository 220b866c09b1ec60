/*
 * Stand-in server endpoints of the core API that the start and every area use: the app version
 * check (a version below the minimum must update), the user's product types, the product display
 * settings (kept per portfolio; asking for them creates them when the user has none) and the push
 * notification registrations of the devices.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID

internal fun BankServer.coreEndpoints() {
    seed("core.json")

    route("POST", "/+app-versions/upgrade-check") { req, _ ->
        val attributes = attributesOf(req) ?: return@route error(400, "Request missing")
        val version = attributes.get("version")?.asString ?: return@route error(422, "Version missing")
        val minimum = core("appVersions").get(attributes.get("deviceType")?.asString ?: "android")?.asString ?: "0"
        json(mapOf("data" to resource("upgrade-check", "appVersionUpgradeCheck", JsonObject().apply {
            addProperty("forceUpgrade", compareVersions(version, minimum) < 0)
        })))
    }

    route("GET", "/+caa/users/me/product-types") { _, _ ->
        json(mapOf("data" to resource("me", "productTypes", core("productTypes"))))
    }

    // Product display settings.
    val settings = "/+(?:config/+)?users/me/product-display-settings"
    route("GET", settings) { req, _ ->
        val portfolio = req.query["filter[portfolio]"]
        json(mapOf("data" to core("productDisplaySettings").entrySet()
            .filter { portfolio == null || it.value.asJsonObject.get("portfolio")?.asString == portfolio }
            .map { (id, setting) -> resource(id, "productDisplaySettings", setting) }))
    }
    route("POST", settings) { req, _ ->
        val attributes = attributesOf(req) ?: JsonObject()
        val portfolio = attributes.get("portfolio")?.takeUnless { it.isJsonNull }?.asString
        val held = core("productDisplaySettings").entrySet().firstOrNull {
            it.value.asJsonObject.get("portfolio")?.takeUnless { p -> p.isJsonNull }?.asString == portfolio
        }
        if (held != null) return@route json(mapOf("data" to resource(held.key, "productDisplaySettings", held.value)))
        val id = UUID.randomUUID().toString()
        val setting = JsonObject().apply {
            portfolio?.let { addProperty("portfolio", it) }
            add("productSettings", attributes.get("productSettings")?.takeUnless { it.isJsonNull } ?: JsonObject())
            add("productGroups", attributes.get("productGroups")?.takeUnless { it.isJsonNull } ?: JsonArray())
        }
        core("productDisplaySettings").add(id, setting)
        json(mapOf("data" to resource(id, "productDisplaySettings", setting)), 201)
    }
    route("PATCH", "$settings/([^/]+)") { req, m ->
        val setting = core("productDisplaySettings").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No settings ${m.groupValues[1]}")
        val attributes = attributesOf(req) ?: return@route error(400, "Request missing")
        attributes.get("productSettings")?.takeUnless { it.isJsonNull }?.let { setting.add("productSettings", it) }
        attributes.get("productGroups")?.takeUnless { it.isJsonNull }?.let { groups ->
            if (groups.asJsonArray.any { it.asJsonObject.get("id")?.asString.isNullOrEmpty() }) return@route error(422, "A group has no id")
            setting.add("productGroups", groups)
        }
        json(mapOf("data" to resource(m.groupValues[1], "productDisplaySettings", setting)))
    }
    route("DELETE", "$settings/([^/]+)") { _, m ->
        core("productDisplaySettings").remove(m.groupValues[1]) ?: return@route error(404, "No settings ${m.groupValues[1]}")
        BankServer.Response(204)
    }

    // Push notification registrations.
    route("GET", "/+notification/registrations") { _, _ ->
        json(mapOf("data" to core("registrations").entrySet().map { (id, r) -> resource(id, "registration", r) }))
    }
    route("GET", "/+notification/registrations/([^/]+)") { _, m ->
        val registration = core("registrations").get(m.groupValues[1]) ?: return@route error(404, "No registration ${m.groupValues[1]}")
        json(mapOf("data" to resource(m.groupValues[1], "registration", registration)))
    }
    route("POST", "/+notification/registrations") { req, _ ->
        val attributes = attributesOf(req) ?: return@route error(400, "Request missing")
        val token = attributes.get("deviceIdToken")?.asString
        if (token.isNullOrEmpty()) return@route error(422, "Device token missing")
        // One registration a device: registering a token again replaces its registration.
        core("registrations").entrySet().filter { it.value.asJsonObject.get("deviceIdToken")?.asString == token }
            .map { it.key }.forEach { core("registrations").remove(it) }
        val id = UUID.randomUUID().toString()
        val registration = JsonObject().apply {
            addProperty("deviceIdToken", token)
            add("optInTypes", attributes.get("optInTypes") ?: JsonArray())
            add("portfolioFilters", attributes.get("portfolioFilters") ?: JsonArray())
        }
        core("registrations").add(id, registration)
        json(mapOf("data" to resource(id, "registration", registration)), 201)
    }
    route("PATCH", "/+notification/registrations/([^/]+)") { req, m ->
        val registration = core("registrations").getAsJsonObject(m.groupValues[1]) ?: return@route error(404, "No registration ${m.groupValues[1]}")
        val body = req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data") ?: return@route error(400, "Request missing")
        if (body.get("id")?.asString != m.groupValues[1]) return@route error(409, "The ids of path and body differ")
        val attributes = body.getAsJsonObject("attributes") ?: return@route error(400, "Attributes missing")
        attributes.get("optInTypes")?.let { registration.add("optInTypes", it) }
        attributes.get("portfolioFilters")?.let { registration.add("portfolioFilters", it) }
        json(mapOf("data" to resource(m.groupValues[1], "registration", registration)))
    }
    route("DELETE", "/+notification/registrations/([^/]+)") { _, m ->
        core("registrations").remove(m.groupValues[1]) ?: return@route error(404, "No registration ${m.groupValues[1]}")
        BankServer.Response(204)
    }
}

private fun BankServer.core(name: String): JsonObject =
    store.getAsJsonObject(name) ?: JsonObject().also { store.add(name, it) }

private fun resource(id: String, type: String, attributes: JsonElement) =
    mapOf("id" to id, "type" to type, "attributes" to attributes)

/** The attributes of the resource object under "data" of a request body. */
private fun attributesOf(req: BankServer.Request): JsonObject? =
    req.json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("data")?.getAsJsonObject("attributes")

/** Compares dotted version numbers part by part ("1.10" is after "1.9"). */
private fun compareVersions(a: String, b: String): Int {
    val left = a.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    val right = b.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(left.size, right.size)) {
        val c = (left.getOrElse(i) { 0 }).compareTo(right.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}
