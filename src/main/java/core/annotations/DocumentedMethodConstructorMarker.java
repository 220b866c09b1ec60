/*
 * Documented memberless marker for methods and constructors, with default class-file retention.
 */
package core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface DocumentedMethodConstructorMarker{

}
