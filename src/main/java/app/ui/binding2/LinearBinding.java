/*
 * Wraps a layout whose root is a LinearLayout and exposes that same view twice, as the root and as
 * linearLayout; no children are looked up.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout linearLayout;

    private LinearBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout linearLayout) {
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LinearBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check is what stops a null root from being
        // stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout linearLayout = (LinearLayout)rootView;
        return new LinearBinding(linearLayout, linearLayout);
    }

    @NonNull
    public static LinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached using parent's layout params, then added only if
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(LayoutRes.linearLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
