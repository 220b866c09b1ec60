/*
 * Maps a list of supported sizes and an orientation to a size list.
 */
package app.camera;

import android.util.Size;

import java.util.List;

import androidx.annotation.NonNull;

public interface SizeFilter {

    @NonNull
    List<Size> filterSizes(@NonNull List<Size> supportedSizes, int orientation);
}
