/*
 * Source-retained marker annotation with no members, usable on methods, parameters and fields; the
 * compiler discards it after compiling.
 */
package app.annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import support.AnnotationMarker;

@AnnotationMarker
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface ElementMarker {
}
