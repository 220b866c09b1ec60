package annotations2;

import meta.TypeAnnotationMarkerE;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker with source retention and no direct targets.
 */
@TypeAnnotationMarkerE
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface SourceMarkerJ {}
