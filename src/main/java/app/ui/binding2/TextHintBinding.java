/*
 * Wraps a layout whose root is a single TextView, stored both as the root and as textView; inflate
 * builds it from LayoutRes.textHintLayout.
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

public final class TextHintBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextHintBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextHintBinding bind(@NonNull View rootView) {
        // A null root would pass the cast unnoticed, so it is rejected here with a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView)rootView;
        return new TextHintBinding(textView, textView);
    }

    @NonNull
    public static TextHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; the root is attached by hand when requested, which
        // throws if parent is null.
        View root = inflater.inflate(LayoutRes.textHintLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
