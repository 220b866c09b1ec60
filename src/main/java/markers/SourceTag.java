/*
 * Source-retained marker without members; it leaves no trace in class files.
 */
package markers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import annotations.MarkerMeta;

@Retention(RetentionPolicy.SOURCE)
@MarkerMeta
public @interface SourceTag {
}
