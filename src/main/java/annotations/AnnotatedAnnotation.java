/*
 * Runtime-visible annotation that carries AnnotationMetaTarget and, lacking @Target, isn't limited
 * to one kind of declaration.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationMetaTarget
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotatedAnnotation {
}
