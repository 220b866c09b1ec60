/*
 * Wraps a layout whose root is a single ComposeView and holds that one view both as the root and
 * as composeView, so Compose content can be set on the inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    @NonNull
    public final ComposeView composeView;

    private ComposeBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ComposeView fails here with ClassCastException; no child lookup
        // takes place.
        ComposeView composeView = (ComposeView) rootView;
        return new ComposeBinding(composeView, composeView);
    }

    @NonNull
    public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The view joins parent only when
        // attachToParent is true, and then parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.composeContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ComposeBinding.bind(root);
    }
}
