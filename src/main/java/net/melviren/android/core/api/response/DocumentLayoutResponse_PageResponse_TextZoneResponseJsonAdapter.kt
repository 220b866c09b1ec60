/*
 * Converts a text zone between a JSON object with a single paragraphs array and TextZoneResponse.
 * The list adapter is requested from moshi for List<ParagraphResponse>, so each array element is
 * parsed by whatever adapter moshi supplies for ParagraphResponse. Reading requires the paragraphs
 * key to be present and non-null, and any other key is skipped.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse

class DocumentLayoutResponse_PageResponse_TextZoneResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextZoneResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paragraphs")

  private val paragraphListAdapter: JsonAdapter<List<ParagraphResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParagraphResponse::class.java),
      emptySet(), "paragraphs")

  public override fun fromJson(reader: JsonReader): TextZoneResponse {
    var paragraphs: List<ParagraphResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null is rejected here.
        0 -> {
          paragraphs = paragraphListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paragraphs", "paragraphs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a missing paragraphs key is reported once the
    // whole object has been read.
    return TextZoneResponse(
        paragraphs = paragraphs ?: throw Util.missingProperty("paragraphs", "paragraphs",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextZoneResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paragraphs")
    paragraphListAdapter.toJson(writer, value_.paragraphs)
    writer.endObject()
  }

  /**
   * The capacity 74 equals 21 prefix characters plus 52 for the type name plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse.TextZoneResponse").append(')') }
}
