/*
 * Converts AmplitudeEventBody to and from a JSON object with snake_case keys through Moshi.
 * fromJson reads keys in any order and matches each against the options table by position. It
 * fills one local per field and skips unknown keys, while toJson writes all eighteen keys in one
 * fixed order. Four parameters (time, ip and the two property maps) are treated as having
 * defaults, so reading records in a bit mask which of them appeared. If all four appeared, the
 * plain constructor is called; otherwise a constructor found by reflection and cached gets the
 * mask so the defaults fill the gaps.
 */
package net.melviren.android.bank.api.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AmplitudeEventBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEventBody>() {
    /**
     * The order of these keys fixes the index selectName returns, so it must match the when
     * branches in fromJson and the bit positions cleared in the mask; reordering only one side
     * sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "device_id",
            "event_type", "session_id", "event_id", "time", "platform", "os_version",
            "device_manufacturer", "device_brand", "device_model", "version_name", "os_name",
            "carrier", "language", "ip", "event_properties", "user_properties")

    /**
     * One adapter serves all sixteen String fields; a JSON null comes back as null, and each
     * caller turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    /**
     * Uses the primitive long type, matching the primitive long parameter of the reflective
     * constructor lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "time")

    /**
     * Shared by event_properties and user_properties; unlike the string reads, a null result here
     * is not rejected.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "eventProperties")

    /**
     * Volatile so a constructor stored by one thread is visible to others; the reflective lookup
     * only runs while this is still null.
     */
    @Volatile
    private var cachedConstructor: Constructor<AmplitudeEventBody>? = null

    /**
     * Duplicate keys are allowed, and a later value overwrites an earlier one. Required strings
     * are checked twice: for a JSON null while reading, and for absence after the object ends.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEventBody {
        var userId: String? = null
        var deviceId: String? = null
        var eventType: String? = null
        var sessionId: String? = null
        var eventId: String? = null
        // Starts at 0 rather than null so the time as Long cast on the direct path cannot fail; if
        // time is absent, the 0 is still passed but its mask bit stays set.
        var time: Long? = 0
        var platform: String? = null
        var osVersion: String? = null
        var deviceManufacturer: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var versionName: String? = null
        var osName: String? = null
        var carrier: String? = null
        var language: String? = null
        var ip: String? = null
        var eventProperties: Map<String, Any>? = null
        var userProperties: Map<String, Any>? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required string fails at once and names both the property
                    // and the JSON key, instead of waiting for the missing-property check.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "user_id", reader)
                }
                1 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceId", "device_id", reader)
                }
                2 -> {
                    eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eventType", "event_type", reader)
                }
                3 -> {
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sessionId", "session_id", reader)
                }
                4 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                            "event_id", reader)
                }
                5 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                            reader)
                    // Clears bit 5, the position of time among the constructor parameters, to mark
                    // that the default must not be used.
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "platform", "platform", reader)
                }
                7 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "osVersion", "os_version", reader)
                }
                8 -> {
                    deviceManufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceManufacturer", "device_manufacturer", reader)
                }
                9 -> {
                    deviceBrand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceBrand", "device_brand", reader)
                }
                10 -> {
                    deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceModel", "device_model", reader)
                }
                11 -> {
                    versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "versionName", "version_name", reader)
                }
                12 -> {
                    osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "osName", "os_name", reader)
                }
                13 -> {
                    carrier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carrier",
                            "carrier", reader)
                }
                14 -> {
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "language", "language", reader)
                }
                15 -> {
                    ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip",
                            reader)
                    // Clears bit 15, ip's parameter position.
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    // A JSON null is stored as null and still clears bit 16, so an explicit null
                    // replaces the default instead of falling back to it.
                    eventProperties = mapAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    userProperties = mapAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed so reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffc7fdf is -1 with bits 5, 15, 16 and 17 cleared, so this holds only when all four
        // defaulted keys appeared. For example, JSON with time and ip but no property maps ends
        // with mask 0xffff7fdf, and control goes to the reflective path.
        return if (mask == 0xfffc7fdf.toInt()) {

            // Direct path; ip as String cannot fail here because bit 15 is cleared only after ip
            // was read as a non-null string.
            AmplitudeEventBody(
                    userId ?: throw Util.missingProperty("userId", "user_id", reader),
                    deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                    eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
                    sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                    eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                    time as Long,
                    platform ?: throw Util.missingProperty("platform", "platform", reader),
                    osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
                    deviceManufacturer
                            ?: throw Util.missingProperty("deviceManufacturer",
                                    "device_manufacturer", reader), deviceBrand
                    ?: throw Util.missingProperty("deviceBrand", "device_brand", reader),
                    deviceModel
                            ?: throw Util.missingProperty("deviceModel", "device_model", reader),
                    versionName
                            ?: throw Util.missingProperty("versionName", "version_name", reader),
                    osName ?: throw Util.missingProperty("osName", "os_name", reader),
                    carrier ?: throw Util.missingProperty("carrier", "carrier", reader),
                    language ?: throw Util.missingProperty("language", "language", reader),
                    ip as String,
                    eventProperties, userProperties)
        } else {

            // Looks up the Kotlin default-arguments constructor: the eighteen parameter types,
            // then an Int mask and the DEFAULT_CONSTRUCTOR_MARKER type. The first caller stores it
            // so later reads skip the reflection.
            @Suppress("UNCHECKED_CAST") val localConstructor = cachedConstructor ?: AmplitudeEventBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Map::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // Each set bit in mask tells the constructor to ignore the passed value and use that
            // parameter's default. The trailing null fills the marker slot.
            localConstructor.newInstance(
                    userId ?: throw Util.missingProperty("userId", "user_id", reader),
                    deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                    eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
                    sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                    eventId ?: throw Util.missingProperty("eventId", "event_id", reader), time,
                    platform
                    ?: throw Util.missingProperty("platform", "platform", reader), osVersion
                    ?: throw Util.missingProperty("osVersion", "os_version", reader),
                    deviceManufacturer
                            ?: throw Util.missingProperty("deviceManufacturer",
                                    "device_manufacturer", reader), deviceBrand
                    ?: throw Util.missingProperty("deviceBrand", "device_brand", reader),
                    deviceModel
                            ?: throw Util.missingProperty("deviceModel", "device_model", reader),
                    versionName
                            ?: throw Util.missingProperty("versionName", "version_name", reader),
                    osName ?: throw Util.missingProperty("osName", "os_name", reader),
                    carrier ?: throw Util.missingProperty("carrier", "carrier", reader),
                    language ?: throw Util.missingProperty("language", "language", reader),
                    ip, eventProperties,
                    userProperties, mask, null)
        }
    }

    /**
     * Writes every key, including the property maps, in the same order as options, whatever values
     * they hold.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEventBody?) {
        if (value_ == null) {
            // A null body is rejected here; nullable use must go through nullSafe, as the message
            // says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("event_type")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("session_id")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("os_version")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("device_manufacturer")
        stringAdapter.toJson(writer, value_.deviceManufacturer)
        writer.name("device_brand")
        stringAdapter.toJson(writer, value_.deviceBrand)
        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("version_name")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("os_name")
        stringAdapter.toJson(writer, value_.osName)
        writer.name("carrier")
        stringAdapter.toJson(writer, value_.carrier)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("event_properties")
        mapAdapter.toJson(writer, value_.eventProperties)
        writer.name("user_properties")
        mapAdapter.toJson(writer, value_.userProperties)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("AmplitudeEventBody").append(')').toString()
    }
}
