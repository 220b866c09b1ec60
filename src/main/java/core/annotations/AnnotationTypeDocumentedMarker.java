/*
 * Memberless marker for annotation types only, shown in Javadoc and kept in class files but not at
 * runtime.
 */
package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.CLASS)
@Target(value = {ElementType.ANNOTATION_TYPE})
public @interface AnnotationTypeDocumentedMarker{

}
