/*
 * Inflates or wraps the recycler_with_containers layout and exposes its RecyclerView, taken from
 * list_recycler, and two InjectedViewContainer children. Inflation produces a root, optionally
 * adds it to parent, and passes it to bind. bind resolves each child in turn, throws
 * NullPointerException naming the first missing id, and casts the root to ConstraintLayout.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melviren.android.capture.view.InjectedViewContainer;

public final class RecyclerWithContainersBinding implements ViewBinding {
    /**
     * Stored so getRoot can return the layout root, which is also what gets added to parent.
     */
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;
    public final InjectedViewContainer firstContainer;
    public final InjectedViewContainer secondContainer;

    private RecyclerWithContainersBinding(
        ConstraintLayout rootView,
        RecyclerView recyclerView,
        InjectedViewContainer firstContainer,
        InjectedViewContainer secondContainer
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a detached inflate with no parent; nothing is added to any view group.
     */
    public static RecyclerWithContainersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerWithContainersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater keeps the new view unattached here so it returns the layout root; attaching
        // is done afterwards by addView.
        final View rootView = inflater.inflate(LayoutIds.recycler_with_containers, parent, false);

        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return RecyclerWithContainersBinding.bind(rootView);
    }

    public static RecyclerWithContainersBinding bind(View rootView) {
        // The recycler id differs from the other recycler layouts: this one uses list_recycler.
        // The check order is recycler, first container, second container.
        int $id = ViewIds.list_recycler;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, $id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.first_container;
        final InjectedViewContainer firstContainer = ViewBindings.findChildViewById(rootView, $id);
        if (firstContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.second_container;
        final InjectedViewContainer secondContainer = ViewBindings.findChildViewById(rootView, $id);
        if (secondContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout, after all children are
        // found.
        RecyclerWithContainersBinding binding = new RecyclerWithContainersBinding(
            (ConstraintLayout) rootView,
            recyclerView,
            firstContainer,
            secondContainer
        );
        return binding;
    }
}
