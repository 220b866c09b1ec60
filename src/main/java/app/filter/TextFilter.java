/*
 * Contract for turning a string value into a CharSequence; the key may be null, the value may not.
 */
package app.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TextFilter {
    @NonNull
    CharSequence filter(@Nullable String key, @NonNull String value);
}
