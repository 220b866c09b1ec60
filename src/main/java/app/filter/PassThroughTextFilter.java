/*
 * Implements TextFilter by ignoring the key and returning the given value unchanged.
 */
package app.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassThroughTextFilter implements TextFilter {
    @Override
    @NonNull
    public CharSequence filter(@Nullable String key, @NonNull String value) {
        return value;
    }
}
