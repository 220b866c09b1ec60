/*
 * Source-only marker with no members; compiled classes never carry it.
 */
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.MarkerMeta;

@Retention(RetentionPolicy.SOURCE)
@MarkerMeta
public @interface SourceHint {
}
