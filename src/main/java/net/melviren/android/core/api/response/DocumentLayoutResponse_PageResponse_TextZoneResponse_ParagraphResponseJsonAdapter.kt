/*
 * Converts a paragraph between JSON and ParagraphResponse, using the same four box keys w, h, t
 * and l as the region and line levels, plus a lines array. The array goes through a moshi list
 * adapter for List<LineResponse>, so each line is parsed by the adapter moshi supplies for that
 * type. This makes the hierarchy zone, then paragraph, then line. All five keys are required and
 * non-null, unknown keys are skipped, and toJson writes all five in a fixed order.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse

class DocumentLayoutResponse_PageResponse_TextZoneResponse_ParagraphResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParagraphResponse>() {
  /**
   * The index in this list is the when branch number: 0 to 3 are the box floats and 4 is lines.
   * Keep the two aligned when adding a key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("w", "h", "t", "l", "lines")

  /**
   * A single float adapter is shared by width, height, top and left.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "width")

  private val lineListAdapter: JsonAdapter<List<LineResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LineResponse::class.java),
      emptySet(), "lines")

  public override fun fromJson(reader: JsonReader): ParagraphResponse {
    var width: Float? = null
    var height: Float? = null
    var top: Float? = null
    var left: Float? = null
    var lines: List<LineResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key replaces the earlier value, because each branch reassigns its local.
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
        // An empty lines array is valid and yields an empty list. A null array throws.
        4 -> {
          lines = lineListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines",
              "lines", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the unknown name and its value keeps the loop aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the five keys missing from the JSON throws here, after the object has been fully
    // consumed.
    return ParagraphResponse(
        width = width ?: throw Util.missingProperty("width", "w", reader),
        height = height ?: throw Util.missingProperty("height", "h", reader),
        top = top ?: throw Util.missingProperty("top", "t", reader),
        left = left ?: throw Util.missingProperty("left", "l", reader),
        lines = lines ?: throw Util.missingProperty("lines", "lines", reader)
    )
  }

  /**
   * Writes all five members in the order w, h, t, l, lines; nothing is skipped.
   */
  public override fun toJson(writer: JsonWriter, value_: ParagraphResponse?): Unit {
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
    writer.name("lines")
    lineListAdapter.toJson(writer, value_.lines)
    writer.endObject()
  }

  /**
   * The capacity 92 equals 21 prefix characters plus 70 for the type name plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(92) {
      append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse").append(')')
      }
}
