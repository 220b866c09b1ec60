package app.jsonapi

import Eo.h_2
import app.datetime.parse.parseThreeTenDateTime
import app.time.toSecondsString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.n_2

@h_2
class ThreeTenDateTimeAdapter : JsonSerializer<n_2?>, JsonDeserializer<n_2?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): n_2? = json?.asString?.parseThreeTenDateTime()

    /**
     * Written with toSecondsString and read with parseThreeTenDateTime, so a null element or value
     * maps to null both ways.
     */
    override fun serialize(
        src: n_2?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src?.let { JsonPrimitive(it.toSecondsString()) }
}
