/*
 * Pairs an optional Android Size with an integer rotation; the private constructor, used only by
 * EMPTY, leaves size null and rotation zero.
 */
package app.camera;

import android.util.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class Resolution {

    @NonNull
    public static final Resolution EMPTY = new Resolution();

    @Nullable
    private Size size = null;

    private int rotation = 0;

    private Resolution() {
    }

    /**
     * Null for EMPTY, since the private constructor never sets a size.
     */
    @Nullable
    public Size getSize() {
        return size;
    }

    public int getRotation() {
        return rotation;
    }

    public Resolution(@NonNull final Size size, int rotation) {
        this.size = size;
        this.rotation = rotation;
    }

    @Retention(RetentionPolicy.SOURCE)
    @RequiresApi
    public @interface SizeQualifier {
    }
}
