/*
 * Runtime-retained annotation with no elements that is itself marked by AnnotationTypeMarker; no
 * @Target limits where it applies.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationTypeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkedAnnotation {
}
