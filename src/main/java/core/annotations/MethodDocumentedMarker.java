package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotation may be applied to methods
 */
@Documented
@Target(ElementType.METHOD)
public @interface MethodDocumentedMarker
{

}
