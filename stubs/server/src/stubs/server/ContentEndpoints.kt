/*
 * Stand-in for the content service behind system messages, banners, maintenance mode and the
 * products tab's product tiles (a content delivery API in the shape the served Contentful SDK
 * reads): the space, its locales, content types and entries, the entries filtered by content type
 * and given in the requested locale. An entry's field can be changed, as an editor would, so the
 * app sees the new content.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun BankServer.contentEndpoints() {
    seed("content.json")
    val locales = listOf("de-DE", "en-US")
    val space = "/+spaces/([^/]+)"
    val env = "$space/environments/([^/]+)"

    route("GET", "$space/?") { _, m ->
        json(mapOf(
            "sys" to mapOf("type" to "Space", "id" to m.groupValues[1]),
            "name" to m.groupValues[1],
            "locales" to locales.map { mapOf("code" to it, "name" to it, "default" to (it == locales[0])) },
        ))
    }

    route("GET", "$env/locales") { _, _ ->
        array(locales.map {
            mapOf("sys" to mapOf("type" to "Locale", "id" to it), "code" to it, "name" to it,
                "default" to (it == locales[0]), "fallbackCode" to null)
        })
    }

    route("GET", "$env/content_types") { _, _ ->
        array(content("contentTypes").entrySet().map { (id, type) ->
            type.asJsonObject.deepCopy().apply { add("sys", sys("ContentType", id)) }
        })
    }

    route("GET", "$env/entries") { req, _ ->
        val type = req.query["content_type"]
        val locale = req.query["locale"]?.takeIf { it in locales } ?: locales[0]
        val entries = content("contentEntries")
        fun render(id: String): JsonObject {
            val entry = entries.getAsJsonObject(id)
            return JsonObject().apply {
                add("sys", sys("Entry", id).apply {
                    addProperty("locale", locale)
                    add("contentType", JsonObject().apply {
                        add("sys", JsonObject().apply {
                            addProperty("type", "Link"); addProperty("linkType", "ContentType")
                            addProperty("id", entry["contentType"].asString)
                        })
                    })
                })
                // A field not given in the locale falls back to the default locale.
                add("fields", JsonObject().apply {
                    entry.getAsJsonObject("fields").entrySet().forEach { (name, values) ->
                        val value = values.asJsonObject
                        add(name, value[locale] ?: value[locales[0]])
                    }
                })
            }
        }
        val items = entries.entrySet()
            .filter { (_, e) -> type == null || e.asJsonObject["contentType"].asString == type }
            .map { (id, _) -> render(id) }
        // The entries that the items link to (and those they link to), as the service includes them.
        val included = linkedMapOf<String, JsonObject>()
        fun include(item: JsonObject) {
            item.getAsJsonObject("fields").entrySet().forEach { (_, value) ->
                val sys = (value as? JsonObject)?.getAsJsonObject("sys") ?: return@forEach
                val id = sys["id"]?.asString
                if (sys["linkType"]?.asString == "Entry" && id != null && entries.has(id) && id !in included) {
                    render(id).also { included[id] = it }.also(::include)
                }
            }
        }
        items.forEach(::include)
        array(items, included.values.toList())
    }

    // An editor changes one field of an entry, in one locale (the default when none is given).
    route("PUT", "/+content/entries/([^/]+)/fields/([^/]+)") { req, m ->
        val entry = content("contentEntries").getAsJsonObject(m.groupValues[1])
            ?: return@route error(404, "No entry ${m.groupValues[1]}")
        val type = content("contentTypes").getAsJsonObject(entry["contentType"].asString)
        val field = m.groupValues[2]
        if (type["fields"].asJsonArray.none { it.asJsonObject["id"].asString == field }) {
            return@route error(422, "No field $field in ${entry["contentType"].asString}")
        }
        val locale = req.query["locale"] ?: locales[0]
        if (locale !in locales) return@route error(422, "Unknown locale $locale")
        val fields = entry.getAsJsonObject("fields")
        val values = fields.getAsJsonObject(field) ?: JsonObject().also { fields.add(field, it) }
        values.add(locale, req.json)
        BankServer.Response(204)
    }
}

private fun BankServer.content(name: String): JsonObject = store.getAsJsonObject(name)

private fun sys(type: String, id: String) = JsonObject().apply {
    addProperty("type", type)
    addProperty("id", id)
    addProperty("revision", 1)
    addProperty("createdAt", "2026-01-01T00:00:00.000Z")
    addProperty("updatedAt", "2026-01-01T00:00:00.000Z")
}

private fun BankServer.array(items: List<Any>, included: List<JsonObject> = emptyList()): BankServer.Response {
    val list = JsonArray().apply { items.forEach { add(if (it is JsonElement) it else BankServer.gson.toJsonTree(it)) } }
    return BankServer.Response(200, BankServer.gson.toJson(JsonObject().apply {
        add("sys", JsonObject().apply { addProperty("type", "Array") })
        addProperty("total", list.size()); addProperty("skip", 0); addProperty("limit", 1000)
        add("items", list)
        add("includes", JsonObject().apply { if (included.isNotEmpty()) add("Entry", JsonArray().apply { included.forEach(::add) }) })
    }))
}
