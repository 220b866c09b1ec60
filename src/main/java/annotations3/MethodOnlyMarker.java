/*
 * Source-only marker for methods, dropped after compiling; its nested marker has an empty target
 * list, so it fits no declaration directly.
 */
package annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface MethodOnlyMarker {

  @Retention(RetentionPolicy.SOURCE)
  @Target({})
  @interface NoTargetMarker {
  }
}
