/*
 * Documented marker for methods, retained in class files only and itself tagged with
 * AnnotationTypeMarker.
 */
package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
@Retention(value = RetentionPolicy.CLASS)
@AnnotationTypeMarker
public @interface MethodMetaMarker{
}
