/*
 * Top qualifier for type uses only; unlike the other type-use markers in this package, it cannot
 * be placed on a type parameter.
 */
package annotation.meta;

import qualifier.TopQualifier;
import qualifier.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifier
@TopQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
public @interface TypeUseNullable {
}
