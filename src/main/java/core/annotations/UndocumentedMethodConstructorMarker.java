/*
 * Marker for methods and constructors, left out of Javadoc and given default class retention.
 */
package core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface UndocumentedMethodConstructorMarker{

}
