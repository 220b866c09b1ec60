// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.undabot.izzy.annotations.Relationship
import com.undabot.izzy.models.IzzyResource
import java.lang.reflect.Field

/**
 * Reads JSON:API resource objects with Gson: the class comes from the resource's type, its
 * attributes fill the fields, and each @Relationship field gets the matching included resources.
 */
class GsonParser(private val configuration: IzzyConfiguration, val gson: Gson) {

    fun parseResource(resource: JsonObject, included: JsonArray?): Any? {
        val type = resource.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        val resourceClass = configuration.classFor(type) ?: return null
        val attributes = resource.getAsJsonObject("attributes") ?: JsonObject()
        val result = gson.fromJson(attributes, resourceClass)
        if (result is IzzyResource) result.id = resource.get("id")?.takeIf { it.isJsonPrimitive }?.asString
        val relationships = resource.getAsJsonObject("relationships")
        if (relationships != null) {
            allFields(resourceClass).forEach { field ->
                val name = field.getAnnotation(Relationship::class.java)?.name ?: return@forEach
                val data = relationships.getAsJsonObject(name)?.get("data") ?: return@forEach
                field.isAccessible = true
                if (data.isJsonArray) {
                    field.set(result, data.asJsonArray.mapNotNull { resolve(it, included) })
                } else if (data.isJsonObject) {
                    field.set(result, resolve(data, included))
                }
            }
        }
        return result
    }

    private fun resolve(identifier: JsonElement, included: JsonArray?): Any? {
        val id = identifier.asJsonObject
        val match = included?.firstOrNull {
            it.isJsonObject && it.asJsonObject.get("type") == id.get("type") && it.asJsonObject.get("id") == id.get("id")
        }?.asJsonObject ?: id
        return parseResource(match, included)
    }

    fun serializeResource(resource: Any): JsonObject {
        val json = JsonObject()
        json.addProperty("type", configuration.typeOf(resource.javaClass))
        (resource as? IzzyResource)?.id?.let { json.addProperty("id", it) }
        val attributes = gson.toJsonTree(resource).asJsonObject
        attributes.remove("id")
        json.add("attributes", attributes)
        return json
    }

    private fun allFields(type: Class<*>): List<Field> =
        generateSequence(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()
}
