package app.meta;

import meta.Marker;
import meta.TypeUseMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A type-use annotation that can be placed on types and type parameters.
 */
@Marker
@TypeUseMeta
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
