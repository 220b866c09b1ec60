/*
 * Wraps the image_button layout, whose root must be a ConstraintLayout, and exposes the single
 * ImageButton found under the left_button id. Callers either go through inflate, which then calls
 * bind, or pass an existing root to bind directly.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Looked up by ViewIds.left_button; the field name and the id differ.
     */
    public final ImageButton actionButton;

    private ImageButtonBinding(ConstraintLayout rootView, ImageButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. parent, when non-null,
        // only supplies layout params until addView attaches it. There is no one-argument overload
        // here.
        final View rootView = inflater.inflate(LayoutIds.image_button, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ImageButtonBinding.bind(rootView);
    }

    public static ImageButtonBinding bind(View rootView) {
        int $id = ViewIds.left_button;
        final ImageButton actionButton = ViewBindings.findChildViewById(rootView, $id);
        // A missing button ends binding with a NullPointerException whose message carries the id's
        // resource name.
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        ImageButtonBinding binding = new ImageButtonBinding((ConstraintLayout) rootView, actionButton);
        return binding;
    }
}
