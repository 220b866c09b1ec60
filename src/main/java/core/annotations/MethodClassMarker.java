/*
 * Documented marker for methods only, stored in class files but not readable through runtime
 * reflection.
 */
package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface MethodClassMarker{

}
