package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps it in class files, but reflection cannot see it at run time.
 */
@Target({
        // Annotation can be applied to methods
        ElementType.METHOD,
        // Annotation can be applied to constructors
        ElementType.CONSTRUCTOR,
        // Annotation can be applied to class declarations and interfaces
        ElementType.TYPE })
@Documented
@Retention(value = RetentionPolicy.CLASS)
public @interface MethodTypeMarker{

}
