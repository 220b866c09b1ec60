/*
 * Converts a page region between a JSON object and PageResponse.RegionResponse, reading keys w, h,
 * t and l into width, height, top and left, plus type. fromJson gathers each recognised value into
 * a nullable local and builds the object only after the whole JSON object is consumed, so all five
 * keys must be present with non-null values. toJson writes all five keys back in one fixed order,
 * through the same float and string adapters the reader uses.
 */
package net.melviren.android.core.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.melviren.android.core.api.response.DocumentLayoutResponse.PageResponse

class DocumentLayoutResponse_PageResponse_RegionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageResponse.RegionResponse>() {
  /**
   * The position of each name here is the branch number used in fromJson's when. For example, "t"
   * is index 2 and fills top, so inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("w", "h", "t", "l", "type")

  /**
   * One float adapter serves all four box values: width, height, top and left.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): PageResponse.RegionResponse {
    var width: Float? = null
    var height: Float? = null
    var top: Float? = null
    var left: Float? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, because each branch simply
      // reassigns its local.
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
          left = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "l", reader)
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next name, so keys
          // outside options are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    // Construction waits until the object is closed, so a missing key is detected only after every
    // present key has been read.
    reader.endObject()
    // A key absent from the JSON leaves its local null and throws here. A JSON null value was
    // already rejected inside the loop.
    return PageResponse.RegionResponse(
        width = width ?: throw Util.missingProperty("width", "w", reader),
        height = height ?: throw Util.missingProperty("height", "h", reader),
        top = top ?: throw Util.missingProperty("top", "t", reader),
        left = left ?: throw Util.missingProperty("left", "l", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Every member is always written, with none omitted, in the order w, h, t, l, type.
   */
  public override fun toJson(writer: JsonWriter, value_: PageResponse.RegionResponse?): Unit {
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
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity 72 is the exact length of the result: 21 characters for the prefix, 50 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("DocumentLayoutResponse.PageResponse.RegionResponse").append(')') }
}
