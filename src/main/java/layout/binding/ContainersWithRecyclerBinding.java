/*
 * Inflates or wraps the containers_with_recycler layout and keeps typed references to its two
 * InjectedViewContainer children and its RecyclerView. Both inflate overloads end in bind. bind
 * looks up each child by id, throws NullPointerException naming the first id it cannot find, and
 * casts the root to ConstraintLayout. After that the object only hands out those references.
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

public final class ContainersWithRecyclerBinding implements ViewBinding {
    /**
     * The view that bind received, cast to ConstraintLayout. getRoot returns it unchanged.
     */
    private final ConstraintLayout rootView;

    public final InjectedViewContainer firstContainer;
    public final InjectedViewContainer secondContainer;
    public final RecyclerView recyclerView;

    private ContainersWithRecyclerBinding(
        ConstraintLayout rootView,
        InjectedViewContainer firstContainer,
        InjectedViewContainer secondContainer,
        RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached; same
     * as inflate(inflater, null, false).
     */
    public static ContainersWithRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContainersWithRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. attachToRoot
        // stays false so the call returns the layout's own root rather than parent; attaching,
        // when asked, is done by addView below.
        final View rootView = inflater.inflate(LayoutIds.containers_with_recycler, parent, false);

        // attachToParent true needs a non-null parent, because parent.addView is called directly.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ContainersWithRecyclerBinding.bind(rootView);
    }

    /**
     * Accepts any already inflated root of this layout. The root must be a ConstraintLayout, or
     * the cast at construction throws ClassCastException.
     */
    public static ContainersWithRecyclerBinding bind(View rootView) {
        int $id = ViewIds.first_container;
        // Lookups run in the order first container, second container, recycler, so when several
        // ids are absent the exception names the earliest one.
        final InjectedViewContainer firstContainer = ViewBindings.findChildViewById(rootView, $id);
        if (firstContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.second_container;
        final InjectedViewContainer secondContainer = ViewBindings.findChildViewById(rootView, $id);
        if (secondContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.items_recycler;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, $id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        ContainersWithRecyclerBinding binding = new ContainersWithRecyclerBinding(
            (ConstraintLayout) rootView,
            firstContainer,
            secondContainer,
            recyclerView
        );
        return binding;
    }
}
