/*
 * Converts SessionTokenInfo to and from a JSON object whose only read or written key is user_name,
 * handing the string value itself to a String adapter obtained from Moshi. Reading walks the
 * object's keys, keeps the last user_name value seen, and skips any other key together with its
 * value. After the object closes, a non-null name must have been found.
 */
package net.melviren.android.core.api.authorization.apimodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SessionTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionTokenInfo>() {
    /**
     * selectName returns index 0 for user_name and -1 for any other key.
     */
    private val options = JsonReader.Options.of("user_name")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userName")
    override fun fromJson(reader: JsonReader): SessionTokenInfo {
        var userName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userName = stringAdapter.fromJson(reader)
                    // An explicit JSON null for user_name fails here rather than later as a
                    // missing key.
                    if (userName == null) {
                        val e: JsonDataException = Util.unexpectedNull(
                            "userName", "user_name",
                            reader
                        )
                        throw e
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If userName is still null here, the key never appeared, so for example {} throws
        // missingProperty.
        return SessionTokenInfo(
            userName = userName ?: throw Util.missingProperty("userName", "user_name", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: SessionTokenInfo?) {
        // A null value throws here, so nullable writes need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_name")
        stringAdapter.toJson(writer, value_.userName)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SessionTokenInfo").append(')')
    }
}
