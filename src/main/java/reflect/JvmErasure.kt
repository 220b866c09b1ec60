package reflect

import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError as y_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind as f_2

/**
 * Classes erase to themselves. Type parameters recurse through a chosen bound, so a bound like T :
 * U takes U's erasure. Other classifiers throw.
 */
internal fun KClassifier.jvmErasure(): KClass<*> =
    when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            val upperBounds = upperBounds
            // A type parameter is erased to its first upper bound that is a class (not an interface
            // or an annotation); otherwise to its first upper bound, or to Any if it has none.
            val upperBound =
                upperBounds.firstOrNull {
                    val classDescriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? e_2
                    classDescriptor != null && classDescriptor.kind != f_2.INTERFACE && classDescriptor.kind != f_2.ANNOTATION_CLASS
                }

            (upperBound ?: upperBounds.firstOrNull())?.jvmErasure() ?: Any::class
        }
        else -> throw y_2("Cannot calculate JVM erasure for type: $this")
    }

/**
 * A type without a classifier throws instead of guessing an erasure.
 */
internal fun KType.jvmErasure(): KClass<*> =
    (classifier ?: throw y_2("Cannot calculate JVM erasure for type: $this")).jvmErasure()
