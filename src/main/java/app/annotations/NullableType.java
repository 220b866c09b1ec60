/*
 * Declares a documented marker annotation, kept at runtime, for type uses and type parameters,
 * itself carrying E_2.
 */
package app.annotations;

import ex.E_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@E_2
public @interface NullableType {
}
