/*
 * Empty marker annotation meta-annotated with MarkerMeta and retained only in source.
 */
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.MarkerMeta;

@Retention(RetentionPolicy.SOURCE)
@MarkerMeta
public @interface SourceNote {
}
