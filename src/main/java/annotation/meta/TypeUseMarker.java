/*
 * Type qualifier tagged as subtype, bound, implicit and inherited. It applies to type uses and
 * type parameters and survives to run time, so reflection over annotated types can see it.
 */
package annotation.meta;

import qualifier.BoundQualifier;
import qualifier.ImplicitQualifier;
import qualifier.InheritedQualifier;
import qualifier.SubtypeQualifier;
import qualifier.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeQualifier
@TypeQualifier
@BoundQualifier
@ImplicitQualifier
@InheritedQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
