/*
 * Converts a single word between JSON and WordResponse. This is the deepest level below
 * LineResponse, carrying a box (w, h, t, l), font size, font family, a bold flag and the text
 * itself. Three child adapters cover the three value kinds: one float adapter is shared by five
 * members, one string adapter by fontFamily and text, and a boolean adapter by bold. fromJson
 * collects all eight keys in any order, skips unknown ones and builds the object only when the
 * JSON object has closed. toJson emits all eight in a fixed order.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse.WordResponse

class DocumentLayoutResponse_PageResponse_TextZoneResponse_ParagraphResponse_LineResponse_WordResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WordResponse>() {
  /**
   * The index of each name matches its when branch. For example, "fontSize" is 4 and "text" is 7,
   * so any change here needs the branches renumbered in step.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("w", "h", "t", "l", "fontSize", "fontFamily", "bold", "text")

  /**
   * The float adapter is shared by width, height, top, left and fontSize.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "width")

  /**
   * The same string adapter reads and writes both fontFamily and text.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fontFamily")

  /**
   * The boolean adapter is requested for the primitive type, so bold always ends up as true or
   * false, never null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "bold")

  public override fun fromJson(reader: JsonReader): WordResponse {
    var width: Float? = null
    var height: Float? = null
    var top: Float? = null
    var left: Float? = null
    var fontSize: Float? = null
    var fontFamily: String? = null
    var bold: Boolean? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the object overwrites its earlier value. Keys not in options, such as an
      // extra style flag, are skipped by the -1 branch.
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
        4 -> {
          fontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontSize",
              "fontSize", reader)
        }
        5 -> {
          fontFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontFamily",
              "fontFamily", reader)
        }
        6 -> {
          bold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bold",
              "bold", reader)
        }
        7 -> {
          // An empty string is accepted as text; only a JSON null is rejected.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each of the eight members is required. For example, an object that has every key except bold
    // passes the loop and then throws here for bold.
    return WordResponse(
        width = width ?: throw Util.missingProperty("width", "w", reader),
        height = height ?: throw Util.missingProperty("height", "h", reader),
        top = top ?: throw Util.missingProperty("top", "t", reader),
        left = left ?: throw Util.missingProperty("left", "l", reader),
        fontSize = fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
        fontFamily = fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily", reader),
        bold = bold ?: throw Util.missingProperty("bold", "bold", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * Writes all eight members in the order w, h, t, l, fontSize, fontFamily, bold, text, omitting
   * none.
   */
  public override fun toJson(writer: JsonWriter, value_: WordResponse?): Unit {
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
    writer.name("fontSize")
    floatAdapter.toJson(writer, value_.fontSize)
    writer.name("fontFamily")
    stringAdapter.toJson(writer, value_.fontFamily)
    writer.name("bold")
    booleanAdapter.toJson(writer, value_.bold)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  /**
   * The capacity 118 equals 21 prefix characters plus 96 for the type name plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(118) {
      append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse.TextZoneResponse.ParagraphResponse.LineResponse.WordResponse").append(')')
      }
}
