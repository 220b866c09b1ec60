/*
 * Type qualifier tagged as subtype, implicit, inherited and literal. It has no elements, applies
 * to type uses and type parameters, and stays visible at run time.
 */
package annotation.meta;

import qualifier.ImplicitQualifier;
import qualifier.InheritedQualifier;
import qualifier.LiteralQualifier;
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
@InheritedQualifier
@LiteralQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseTagged {
}
