/*
 * Source-retained marker for type declarations, also meta-annotated as a JSR-305 type qualifier,
 * and dropped after compiling.
 */
package annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.TypeQualifier;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@TypeQualifier
public @interface TypeOnlyMarker {
}
