/*
 * Undocumented marker for package declarations, kept in class files but not visible at runtime.
 */
package core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.CLASS)
@Target(value = {ElementType.PACKAGE})
public @interface PackageMarker {
}
