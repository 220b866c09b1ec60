/*
 * Wraps a layout whose root is itself a TextView, exposing it both as the root and as textView;
 * inflate creates it from LayoutRes.textCaptionLayout.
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

public final class TextCaptionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextCaptionBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextCaptionBinding bind(@NonNull View rootView) {
        // This check is required because casting null succeeds, so without it a null root would be
        // stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView)rootView;
        return new TextCaptionBinding(textView, textView);
    }

    @NonNull
    public static TextCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation uses parent for layout params; addView attaches only on request and
        // throws if parent is null.
        View root = inflater.inflate(LayoutRes.textCaptionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
