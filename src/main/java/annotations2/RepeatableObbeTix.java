/*
 * Declares a runtime-retained annotation for methods and constructors that may be applied more
 * than once to one element, with the nested annotation holding the repeated uses.
 */
package annotations2;

import meta.TypeAnnotationMarkerC;
import meta.TypeAnnotationMarkerP;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeAnnotationMarkerC
@TypeAnnotationMarkerP
@Documented
@Repeatable(RepeatableObbeTix.RepeatableObbeTixContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RepeatableObbeTix {

  @TypeAnnotationMarkerC
  @TypeAnnotationMarkerP
  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
  @interface RepeatableObbeTixContainer {
    // @Repeatable requires this element to be named value and to return RepeatableObbeTix[].
    RepeatableObbeTix[] value();
  }
}
