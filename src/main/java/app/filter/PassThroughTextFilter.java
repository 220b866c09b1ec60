package app.filter;

import k.NonNull;
import k.NonNullMarker;

public class PassThroughTextFilter implements TextFilter {
    @Override
    @NonNull
    public CharSequence filter(@NonNullMarker String key, @NonNull String value) {
        return value;
    }
}
