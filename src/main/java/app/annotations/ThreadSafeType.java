/*
 * Declares a documented runtime-retained marker annotation for type uses and type parameters; it
 * carries the E_2, h_2 and q_2 annotations.
 */
package app.annotations;

import ex.E_2;
import ex.h_2;
import ex.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@E_2
@h_2
@q_2
public @interface ThreadSafeType {
}
