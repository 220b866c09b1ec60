/*
 * Wraps the toolbar layout: a ConstraintLayout root holding a MaterialToolbar under the toolbar
 * id. inflate builds and optionally attaches the root, then bind fetches the toolbar and throws
 * NullPointerException with the id's resource name when it is absent.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialToolbar toolbar;

    private ToolbarBinding(ConstraintLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root rather than parent; parent only shapes layout
        // params.
        final View rootView = inflater.inflate(LayoutIds.toolbar, parent, false);

        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ToolbarBinding.bind(rootView);
    }

    public static ToolbarBinding bind(View rootView) {
        int $id = ViewIds.toolbar;
        final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, $id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        ToolbarBinding binding = new ToolbarBinding((ConstraintLayout) rootView, toolbar);
        return binding;
    }
}
