/*
 * Wraps a layout whose root is a ShimmerFrameLayout from the Shimmer library; there is no inflate,
 * so callers inflate the view themselves and pass it to bind.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

public final class ShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerView;

    private ShimmerBinding(@NonNull ShimmerFrameLayout rootLayout,
            @NonNull ShimmerFrameLayout shimmerView) {
        this.rootLayout = rootLayout;
        this.shimmerView = shimmerView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ShimmerFrameLayout rootLayout = (ShimmerFrameLayout) rootView;
        // Both fields hold the same object, so getRoot and shimmerView refer to one view; a root
        // of another type fails the cast above.
        ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;
        return new ShimmerBinding(rootLayout, shimmerView);
    }
}
