/*
 * Holds an immutable pair of integer width and height ratio values with two shared constants; the
 * nested qualifier annotation is source-retained, so compiled code never sees it.
 */
package app.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class AspectRatio {

    private final int widthRatio;
    private final int heightRatio;

    @NonNull
    public static final AspectRatio PORTRAIT = new AspectRatio(0, 1);

    @NonNull
    public static final AspectRatio SQUARE = new AspectRatio(1, 1);

    /**
     * No check is made on either value, so zero or negative ratios are stored as given.
     */
    public AspectRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public int getHeight() {
        return heightRatio;
    }

    public int getWidth() {
        return widthRatio;
    }

    @Retention(RetentionPolicy.SOURCE)
    @RequiresApi
    public @interface RatioQualifier {
    }
}
