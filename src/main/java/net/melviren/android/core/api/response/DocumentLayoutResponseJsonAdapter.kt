/*
 * Converts DocumentLayoutResponse to and from a JSON object whose only recognized key is "pages".
 * The list contents are handed to an adapter obtained from the Moshi instance at construction.
 * Reading collects that key while scanning the object and checks that it was present only after
 * the object is closed. Writing emits the same single key.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [DocumentLayoutResponse].
 */
internal class DocumentLayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentLayoutResponse>() {

    /**
     * Index 0 of these options is the case matched in fromJson; selectName returns -1 for every
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pages")

    /**
     * Each page element is read and written by whatever adapter Moshi resolves for PageResponse.
     */
    private val pagesAdapter: JsonAdapter<List<DocumentLayoutResponse.PageResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DocumentLayoutResponse.PageResponse::class.java
            ),
            emptySet(),
            "pages"
        )

    override fun fromJson(reader: JsonReader): DocumentLayoutResponse {
        var pages: List<DocumentLayoutResponse.PageResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, as with {"pages": null}; a repeated key keeps
                // the last value read.
                0 -> pages = pagesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pages", "pages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after the whole object was consumed, so {} fails
        // with a missing-property error.
        return DocumentLayoutResponse(
            pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
        )
    }

    /**
     * Writes the one key in fixed form; a null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DocumentLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pages")
        pagesAdapter.toJson(writer, value_.pages)
        writer.endObject()
    }

    /**
     * Capacity 44 matches the output exactly: 21 characters of prefix, 22 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DocumentLayoutResponse").append(')')
    }
}
