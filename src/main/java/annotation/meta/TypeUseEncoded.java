/*
 * Marker with no elements for type uses and type parameters, retained at run time, and tagged as a
 * subtype, type and implicit qualifier.
 */
package annotation.meta;

import qualifier.ImplicitQualifier;
import qualifier.SubtypeQualifier;
import qualifier.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeQualifier
@TypeQualifier
@ImplicitQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseEncoded {
}
