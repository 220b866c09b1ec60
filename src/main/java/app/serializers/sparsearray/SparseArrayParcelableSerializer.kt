/*
 * Lets kotlinx.serialization store a SparseArray of Parcelables in an Android Bundle. It works
 * only with the Bundle-backed encoder and decoder, reading or writing through BundleWriter and
 * BundleReader under the encoder's current key. Any other format raises IllegalArgumentException.
 */
package app.serializers.sparsearray

import android.os.Parcelable
import android.util.SparseArray
import app.bundle.BundleReader
import app.bundle.BundleWriter
import app.serialization.BundleDecoder
import app.serialization.BundleEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A single stateless object, so it can be referenced anywhere a serializer for this type is
 * needed.
 */
internal object SparseArrayParcelableSerializer : KSerializer<SparseArray<Parcelable>> {
    override fun serialize(encoder: Encoder, value: SparseArray<Parcelable>) = when (encoder) {
        is BundleEncoder ->
            BundleWriter(encoder.bundle).putSparseParcelableArray(encoder.key, value)
        else ->
            throw IllegalArgumentException(encoderErrorMessage(descriptor.serialName, encoder))
    }

    /**
     * Reads elements as plain Parcelable, so callers get the base type back and must cast to
     * concrete classes themselves.
     */
    override fun deserialize(decoder: Decoder) = when (decoder) {
        is BundleDecoder ->
            BundleReader(decoder.bundle).getSparseParcelableArray(decoder.key, Parcelable::class)
        else ->
            throw IllegalArgumentException(decoderErrorMessage(descriptor.serialName, decoder))
    }

    /**
     * A class descriptor with no elements; the shown code reads its serial name for the error
     * messages.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.util.SparseArray<android.os.Parcelable>")
}
