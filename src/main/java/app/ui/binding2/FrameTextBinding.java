/*
 * Binds a FrameLayout-rooted layout containing one required TextView, found by IdRes.frameLabel.
 * inflate builds the layout from LayoutRes.frameTextLayout and passes it to bind, which fails with
 * a NullPointerException naming the id if the label is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.IdRes;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final TextView label;

    private FrameTextBinding(@NonNull FrameLayout rootFrame, @NonNull TextView label) {
        this.rootFrame = rootFrame;
        this.label = label;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        int labelId = IdRes.frameLabel;
        TextView label = ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(labelId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast happens only after the label is found; a root that is not a FrameLayout throws
        // ClassCastException here.
        return new FrameTextBinding(((FrameLayout) (rootView)), label);
    }

    @NonNull
    public static FrameTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; the root is attached below when asked, so a null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(LayoutRes.frameTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
