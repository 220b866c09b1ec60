/*
 * Gson serializer and deserializer for java.time ZonedDateTime. It writes values with format2 and
 * reads strings with parseZonedDateTime.
 */
package app.jsonapi

import app.datetime.parse.parseZonedDateTime
import app.time.format2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.ZonedDateTime

class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {
    /**
     * A null element stays null; any other element is taken as a string before parsing.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ZonedDateTime? = json?.asString?.parseZonedDateTime()

    /**
     * A null source gives a null element rather than a JSON primitive; values round-trip only if
     * parseZonedDateTime accepts what format2 writes.
     */
    override fun serialize(
        src: ZonedDateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src?.let { JsonPrimitive(it.format2()) }
}
