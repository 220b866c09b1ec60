/*
 * Gson adapter that writes an n_2 value as a string with toSecondsString and reads such strings
 * back with parseThreeTenZonedDateTime. Register it for n_2 fields so they travel as plain JSON
 * strings.
 */
package app.jsonapi

import app.datetime.parse.parseThreeTenZonedDateTime
import app.time.toSecondsString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.ZonedDateTime as n_2

class ThreeTenDateTimeAdapter : JsonSerializer<n_2?>, JsonDeserializer<n_2?> {
    /**
     * Only a null element short-circuits to null; any other element is read through asString
     * before it is parsed.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): n_2? = json?.asString?.parseThreeTenZonedDateTime()

    /**
     * Written with toSecondsString and read with parseThreeTenZonedDateTime, so a null element or value
     * maps to null both ways.
     */
    override fun serialize(
        src: n_2?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src?.let { JsonPrimitive(it.toSecondsString()) }
}
