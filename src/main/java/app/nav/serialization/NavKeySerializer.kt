package app.nav.serialization

import androidx.navigation3.runtime.NavKey
import compose.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer

/**
 * An implementation of [KSerializer] for [NavKey] interface.
 *
 * The class name of the key is encoded first, followed by the key's value.
 *
 * @see KSerializer
 */
@Keep
open class NavKeySerializer<T : NavKey> : KSerializer<T> {
    /**
     * Element order matters: serialize writes type at index 0 and value at index 1.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("androidx.navigation.runtime.NavKey") {
            buildDescriptor(this)
        }

    // Builds the elements of the serial descriptor.
    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        // The type of the NavKey, which is the classname of its implementation class.
        with(builder) {
            element(
                elementName = "type",
                descriptor = String.serializer().descriptor,
            )
        }

        // The value of the NavKey.
        with(builder) {
            // The value's structure depends on the concrete key class, so a placeholder descriptor
            // named Any stands in.
            val anyDescriptor = buildClassSerialDescriptor("Any")
            element(
                elementName = "value",
                descriptor = anyDescriptor,
            )
        }
    }

    /**
     * Type must be decoded before value, since the class picks the value's serializer.
     * Class.forName throws if the name is unknown.
     */
    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        // Decode the type to find the concrete class implementing NavKey.
        val clazz =
            Class.forName(
                decodeStringElement(descriptor, decodeElementIndex(descriptor)),
            )

        // Decode the value based on the class.
        clazz.kotlin.serializer().let {
            // Unchecked cast: the decoded value is assumed to be of type T.
            decodeSerializableElement(descriptor, decodeElementIndex(descriptor), it) as T
        }
    }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeStructure(descriptor) {
        // Encode the type of NavKey as a string.
        value::class.java.name.let {
            // Writes the JVM class name, which deserialize passes to Class.forName.
            encodeStringElement(descriptor, index = 0, value = it)
        }

        // Encode the value of NavKey.
        (value::class.serializer() as KSerializer<T>).let {
            // serializer() on the runtime class throws if that class is not serializable.
            encodeSerializableElement(descriptor, index = 1, serializer = it, value = value)
        }
    }
}
