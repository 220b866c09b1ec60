/*
 * Member-less marker annotation discarded after compilation; reflection cannot find it.
 */
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.MarkerMeta;

@Retention(RetentionPolicy.SOURCE)
@MarkerMeta
public @interface SourceLabel {
}
