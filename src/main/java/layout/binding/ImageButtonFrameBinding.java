/*
 * Wraps the image_button_frame layout and exposes one ImageButton, read from the left_button id,
 * along with the ConstraintLayout root. It offers only the three-argument inflate, which adds the
 * root to parent when asked and then binds it. bind can also be called on a root inflated
 * elsewhere.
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

public final class ImageButtonFrameBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton actionButton;

    private ImageButtonFrameBinding(ConstraintLayout rootView, ImageButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageButtonFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, because the inflater would otherwise return parent
        // instead of the new root, and bind would then search and cast parent.
        final View rootView = inflater.inflate(LayoutIds.image_button_frame, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ImageButtonFrameBinding.bind(rootView);
    }

    public static ImageButtonFrameBinding bind(View rootView) {
        int $id = ViewIds.left_button;
        final ImageButton actionButton = ViewBindings.findChildViewById(rootView, $id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        ImageButtonFrameBinding binding = new ImageButtonFrameBinding((ConstraintLayout) rootView, actionButton);
        return binding;
    }
}
