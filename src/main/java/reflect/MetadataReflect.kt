/*
 * Rebuilds a Kotlin reflection KFunction for a lambda by reading the Kotlin Metadata annotation on
 * the lambda's class and deserializing its function data into a descriptor.
 */
package reflect

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.EmptyContainerForLocal as a_2
import kotlin.reflect.jvm.internal.deserializeToDescriptor
import kotlin.Metadata
import kotlin.reflect.KFunction

fun <R> Function<R>.reflect(): KFunction<R>? {
    // Null is returned when the class has no Metadata annotation, its d1 data is empty, or no
    // descriptor can be built.
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val data1 = metadata.d1.takeIf { it.isNotEmpty() } ?: return null
    val (nameResolver, proto) = JvmProtoBufUtil.readFunctionDataFrom(data1, metadata.d2)
    val version = JvmMetadataVersion(metadata.mv, metadata.xi and 8 != 0)
    val typeTable = TypeTable(proto.typeTable)
    val descriptor = deserializeToDescriptor(
        javaClass, proto, nameResolver, typeTable, version, MemberDeserializer::loadFunction
    ) ?: return null

    // The descriptor's return type is not checked against R, so this cast is unchecked.
    @Suppress("UNCHECKED_CAST")
    return KFunctionImpl(a_2, descriptor) as KFunction<R>
}
