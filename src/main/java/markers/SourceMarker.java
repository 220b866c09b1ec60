/*
 * Marker annotation with SOURCE retention, so it never reaches compiled bytecode.
 */
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.MarkerMeta;

@Retention(RetentionPolicy.SOURCE)
@MarkerMeta
public @interface SourceMarker {
}
