/*
 * Marker with no elements for type uses and type parameters, readable at run time, and tagged as a
 * type, default and literal qualifier.
 */
package annotation.meta;

import qualifier.DefaultQualifier;
import qualifier.LiteralQualifier;
import qualifier.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifier
@DefaultQualifier
@LiteralQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeParamFlag {
}
