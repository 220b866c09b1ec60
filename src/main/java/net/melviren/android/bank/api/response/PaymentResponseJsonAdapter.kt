/*
 * Converts between JSON objects and PaymentResponse with Moshi. Reading matches each key against a
 * fixed name table and fills one local per property. A bit mask tracks whether the optional bic
 * key appeared: when it did, the plain constructor is called; otherwise a reflectively found
 * defaults constructor lets Kotlin supply bic's default. Writing emits all six keys in a fixed
 * order, using string adapters obtained from the Moshi instance passed in.
 */
package net.melviren.android.bank.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentResponse>() {
    /**
     * Positions here are the indices selectName returns, and the when branches in fromJson match
     * on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paidAt", "recipient", "iban", "bic",
        "amount", "purpose"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "paidAt"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bic")

    /**
     * Defaults constructor, looked up on first need and then reused; volatile so a reference
     * written by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentResponse>? = null

    @OptIn(kotlin.ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PaymentResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentResponse {
        var paidAt: String? = null
        var recipient: String? = null
        var iban: String? = null
        var bic: String? = null
        var amount: String? = null
        var purpose: String? = null
        // Each set bit marks a constructor parameter still to be defaulted; bit 3 (value 8) is
        // bic, the only parameter with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys get -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // an absent field fails later with missingProperty.
                0 -> paidAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paidAt", "paidAt", reader
                    )
                1 -> recipient = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "recipient", "recipient", reader
                    )
                2 -> iban = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "iban", "iban", reader
                    )
                3 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 3 (-1 and -9 gives -9) records that bic was present, even when
                    // its value is null.
                    mask0 = mask0 and -9
                }
                4 -> amount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "amount", "amount", reader
                    )
                5 -> purpose = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purpose", "purpose", reader
                    )
            }
        }
        reader.endObject()
        // -9 means every defaultable parameter was supplied, so the plain constructor suffices.
        // For example, input without bic leaves mask0 at -1 and takes the else branch.
        if (mask0 == -9) {
            return PaymentResponse(
                paidAt = paidAt ?: throw Util.missingProperty("paidAt", "paidAt", reader),
                recipient = recipient ?: throw Util.missingProperty("recipient", "recipient", reader),
                iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
                bic = bic ,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader)
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentResponse> = this.constructorRef ?:
            PaymentResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: six values, the mask, then null for the
            // marker parameter. bic is passed as null, but its set bit makes the constructor use
            // the default instead.
            return localConstructor.newInstance(
                paidAt ?: throw Util.missingProperty("paidAt", "paidAt", reader),
                recipient ?: throw Util.missingProperty("recipient", "recipient", reader),
                iban ?: throw Util.missingProperty("iban", "iban", reader),
                bic,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaymentResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paidAt")
        stringAdapter.toJson(writer, value_.paidAt)
        writer.name("recipient")
        stringAdapter.toJson(writer, value_.recipient)
        writer.name("iban")
        stringAdapter.toJson(writer, value_.iban)
        writer.name("bic")
        // bic goes through the nullable adapter because it may be null; every other property is
        // non-null.
        nullableStringAdapter.toJson(writer, value_.bic)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("purpose")
        stringAdapter.toJson(writer, value_.purpose)
        writer.endObject()
    }
}
