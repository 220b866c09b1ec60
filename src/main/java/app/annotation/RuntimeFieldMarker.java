/*
 * Memberless marker for fields, retained at runtime so reflection can find it, and itself
 * annotated with AnnotationTypeMarker.
 */
package app.annotation;

import core.annotations.AnnotationTypeMarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTypeMarker
public @interface RuntimeFieldMarker {
}
