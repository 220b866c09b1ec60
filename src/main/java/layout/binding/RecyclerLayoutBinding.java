/*
 * Inflates or wraps the recycler_layout layout, whose root is a RelativeLayout holding a
 * RecyclerView under the recycler_view id. bind checks for the RecyclerView, then casts the root
 * and stores it in both rootView and the public rootLayout, so the two fields name one object.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Always identical to rootView; it is public, while rootView is reached through getRoot.
     */
    public final RelativeLayout rootLayout;

    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(RelativeLayout rootView, RecyclerView recyclerView, RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the RelativeLayout root; parent only lends
        // layout params until the optional addView.
        final View rootView = inflater.inflate(LayoutIds.recycler_layout, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return RecyclerLayoutBinding.bind(rootView);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        int $id = ViewIds.recycler_view;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, $id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The cast runs after the RecyclerView check, so a missing child is reported before a
        // wrong root type would be.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        RecyclerLayoutBinding binding = new RecyclerLayoutBinding(rootLayout, recyclerView, rootLayout);
        return binding;
    }
}
