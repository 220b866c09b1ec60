// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.parser

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.undabot.izzy.models.JsonDocument

/**
 * Turns JSON:API documents into resource objects and back.
 */
class Izzy(private val parser: GsonParser) {

    @Suppress("UNCHECKED_CAST")
    fun <T> deserializeToDocument(json: String): JsonDocument<T> {
        val document = JsonParser.parseString(json).asJsonObject
        val data = document.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        return JsonDocument(
            data?.let { parser.parseResource(it, document.getAsJsonArray("included")) } as T?,
            errors(document),
            metadata = meta(document)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> deserializeToCollection(json: String): JsonDocument<List<T>> {
        val document = JsonParser.parseString(json).asJsonObject
        val included = document.getAsJsonArray("included")
        val data = document.get("data")?.takeIf { it.isJsonArray }?.asJsonArray
        return JsonDocument(
            data?.mapNotNull { parser.parseResource(it.asJsonObject, included) as T? },
            errors(document),
            metadata = meta(document)
        )
    }

    fun serializeItem(item: Any): String =
        JsonObject().apply { add("data", parser.serializeResource(item)) }.toString()

    fun serializeItemCollection(items: List<Any>): String =
        JsonObject().apply {
            add("data", JsonArray().apply { items.forEach { add(parser.serializeResource(it)) } })
        }.toString()

    @Suppress("UNCHECKED_CAST")
    private fun meta(document: JsonObject): Map<String, Any?>? =
        document.getAsJsonObject("meta")?.let { parser.gson.fromJson(it, Map::class.java) as Map<String, Any?> }

    @Suppress("UNCHECKED_CAST")
    private fun errors(document: JsonObject): List<Map<String, Any?>>? =
        document.getAsJsonArray("errors")?.let { parser.gson.fromJson(it, List::class.java) as List<Map<String, Any?>> }
}
