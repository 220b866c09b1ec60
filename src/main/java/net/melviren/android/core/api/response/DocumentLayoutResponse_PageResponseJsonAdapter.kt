/*
 * Converts DocumentLayoutResponse.PageResponse to and from a JSON object with five required keys:
 * number, sizeX, sizeY, textZones and regions. Primitive and list adapters are obtained from Moshi
 * once at construction and reused for every call. fromJson fills nullable locals while it scans
 * keys in any order. It builds the page only after the object ends and requires every key. toJson
 * writes all five keys in a fixed order.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class DocumentLayoutResponse_PageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentLayoutResponse.PageResponse>() {

    /**
     * Positions in this list are the case numbers in fromJson, so reordering the names requires
     * renumbering those branches; unlisted keys yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "number", "sizeX", "sizeY", "textZones", "regions")

    private val numberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "number")

    /**
     * One float adapter serves both sizeX and sizeY, reading and writing each as a primitive
     * float.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "sizeX")

        /**
         * Each zone and region element is delegated to the adapter Moshi resolves for its element
         * type.
         */
        private val textZonesAdapter: JsonAdapter<List<DocumentLayoutResponse.PageResponse.TextZoneResponse>> = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DocumentLayoutResponse.PageResponse.TextZoneResponse::class.java
            ),
            emptySet(),
            "textZones"
        )

    private val regionsAdapter: JsonAdapter<List<DocumentLayoutResponse.PageResponse.RegionResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DocumentLayoutResponse.PageResponse.RegionResponse::class.java
        ),
        emptySet(),
        "regions"
    )

    /**
     * Each local stays null until its key is read, which lets the final construction tell an
     * absent key from a present one.
     */
    override fun fromJson(reader: JsonReader): DocumentLayoutResponse.PageResponse {
        var number: Int? = null
        var sizeX: Float? = null
        var sizeY: Float? = null
        var textZones: List<DocumentLayoutResponse.PageResponse.TextZoneResponse>? = null
        var regions: List<DocumentLayoutResponse.PageResponse.RegionResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws immediately, so {"number": null} fails
                // before the rest is read; a repeated key overwrites the earlier value.
                0 -> number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                    "number", reader)
                1 -> sizeX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeX",
                    "sizeX", reader)
                2 -> sizeY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeY",
                    "sizeY", reader)
                // Empty lists are accepted; only null or an absent key is rejected.
                3 -> textZones = textZonesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textZones", "textZones", reader)
                4 -> regions = regionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("regions", "regions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so an
                    // unknown entry such as "extra": {"a": 1} is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are checked in declaration order, so an object missing both sizeY and regions
        // reports sizeY first.
        return DocumentLayoutResponse.PageResponse(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            sizeX = sizeX ?: throw Util.missingProperty("sizeX", "sizeX", reader),
            sizeY = sizeY ?: throw Util.missingProperty("sizeY", "sizeY", reader),
            textZones = textZones ?: throw Util.missingProperty("textZones", "textZones", reader),
            regions = regions ?: throw Util.missingProperty("regions", "regions", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null; callers that need nulls wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DocumentLayoutResponse.PageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        numberAdapter.toJson(writer, value_.number)
        writer.name("sizeX")
        floatAdapter.toJson(writer, value_.sizeX)
        writer.name("sizeY")
        floatAdapter.toJson(writer, value_.sizeY)
        writer.name("textZones")
        textZonesAdapter.toJson(writer, value_.textZones)
        writer.name("regions")
        regionsAdapter.toJson(writer, value_.regions)
        writer.endObject()
    }

    /**
     * 57 is the exact length: 21 for the prefix, 35 for the qualified type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse").append(')')
    }
}
