/*
 * Marker with no elements, readable through reflection at run time, allowed only on methods and
 * constructors and tagged MethodQualifier.
 */
package annotation.meta;

import qualifier.MethodQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MethodQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodOnly {
}
