/*
 * Wraps a layout whose only view is a TextView root, kept as both the root and textView; inflate
 * creates it from LayoutRes.textSingleLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class TextSingleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextSingleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextSingleBinding bind(@NonNull View rootView) {
        // Without this check a null root would survive the cast and be stored, since casting null
        // succeeds.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView)rootView;
        return new TextSingleBinding(textView, textView);
    }

    @NonNull
    public static TextSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The unattached inflate takes layout params from parent; manual addView attaches on
        // request and fails when parent is null.
        View root = inflater.inflate(LayoutRes.textSingleLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
