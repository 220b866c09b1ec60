/*
 * Converts a text line between JSON and LineResponse, with box keys w, h, t and l plus a word
 * array stored under the key "wds". The array is read and written by a moshi list adapter for
 * List<WordResponse>, so each word is handled by the adapter moshi supplies for that type. Every
 * key is required and non-null. Error reports name the Kotlin property "words" alongside the JSON
 * key "wds", and toJson writes the same keys in a fixed order.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse.WordResponse

class DocumentLayoutResponse_PageResponse_TextZoneResponse_ParagraphResponse_LineResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineResponse>() {
  /**
   * The fifth name is "wds", not "words". selectName matching "wds" returns 4, which fills words,
   * so a JSON key spelled "words" is treated as unknown and skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("w", "h", "t", "l", "wds")

  /**
   * One float adapter covers all four box values.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "width")

  private val wordListAdapter: JsonAdapter<List<WordResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WordResponse::class.java),
      emptySet(), "words")

  public override fun fromJson(reader: JsonReader): LineResponse {
    var width: Float? = null
    var height: Float? = null
    var top: Float? = null
    var left: Float? = null
    var words: List<WordResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys overwrite earlier values. Unmatched keys take the -1 branch below.
      when (reader.selectName(options)) {
        0 -> {
          width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
              "w", reader)
        }
        1 -> {
          height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
              "h", reader)
        }
        2 -> {
          top = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "t", reader)
        }
        3 -> {
          left = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left",
              "l", reader)
        }
        // An empty word array is accepted as an empty list. A JSON null throws, reporting the
        // property words and the JSON name wds.
        4 -> {
          words = wordListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words",
              "wds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here once the whole object has been consumed. For example, an object
    // with w, h, t and l but no wds fails on words.
    return LineResponse(
        width = width ?: throw Util.missingProperty("width", "w", reader),
        height = height ?: throw Util.missingProperty("height", "h", reader),
        top = top ?: throw Util.missingProperty("top", "t", reader),
        left = left ?: throw Util.missingProperty("left", "l", reader),
        words = words ?: throw Util.missingProperty("words", "wds", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LineResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("w")
    floatAdapter.toJson(writer, value_.width)
    writer.name("h")
    floatAdapter.toJson(writer, value_.height)
    writer.name("t")
    floatAdapter.toJson(writer, value_.top)
    writer.name("l")
    floatAdapter.toJson(writer, value_.left)
    // Words are written back under "wds", so output read by fromJson round-trips.
    writer.name("wds")
    wordListAdapter.toJson(writer, value_.words)
    writer.endObject()
  }

  /**
   * The capacity 105 equals 21 prefix characters plus 83 for the type name plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(105) {
      append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse").append(')')
      }
}
