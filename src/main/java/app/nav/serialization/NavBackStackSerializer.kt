/*
 * Serializes a NavBackStack as the list of its keys by delegating to an ElementListSerializer
 * built from the element serializer, and decodes by wrapping the decoded list in a new
 * NavBackStack.
 */
package app.nav.serialization

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import compose.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import state.ElementListSerializer

/**
 * Serializer for [NavBackStack].
 *
 * @param elementSerializer The [KSerializer] for the elements of the list.
 *
 * @see KSerializer
 */
@Keep
internal class NavBackStackSerializer<T : NavKey>(private val elementSerializer: KSerializer<T>) :
    KSerializer<NavBackStack<T>> {

    private val listSerializer = ElementListSerializer(elementSerializer)

    /**
     * The descriptor reuses the list descriptor under the NavBackStack serial name, so the encoded
     * shape is the list's shape.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("androidx.navigation3.runtime.NavBackStack", listSerializer.descriptor)

    /**
     * Decoding and encoding share the same listSerializer, so both directions use one format.
     */
    override fun deserialize(decoder: Decoder): NavBackStack<T> =
        NavBackStack(decoder.decodeSerializableValue(listSerializer))

    override fun serialize(encoder: Encoder, value: NavBackStack<T>) =
        encoder.encodeSerializableValue(listSerializer, value.k())
}
