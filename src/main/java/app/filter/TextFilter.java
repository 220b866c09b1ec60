package app.filter;

import k.NonNull;
import k.NonNullMarker;

public interface TextFilter {
    @NonNull
    CharSequence filter(@NonNullMarker String key, @NonNull String value);
}
