/*
 * Polymorphic qualifier of the same shape as TypeUseOptional: no elements, run-time retention, and
 * type-use and type-parameter targets.
 */
package annotation.meta;

import qualifier.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseSized {
}
