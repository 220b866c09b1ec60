/*
 * Binds the recycler-pair layout: a RecyclerView and two InjectedViewContainer children under a
 * ConstraintLayout root, all three required. Both inflate overloads lead into bind, which finds
 * the views in order and throws an exception naming the first absent id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.melviren.android.capture.view.InjectedViewContainer;

import resources.Ids;
import resources.Layouts;

public final class RecyclerPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final InjectedViewContainer firstContainer;
    @NonNull
    public final InjectedViewContainer secondContainer;

    private RecyclerPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView itemList,
            @NonNull InjectedViewContainer firstContainer,
            @NonNull InjectedViewContainer secondContainer) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater builds no layout parameters for the root, and the root
        // is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The usual Android layout inflater:
        View root = inflater.inflate(Layouts.recyclerPair, parent, /* attachToParent= */false);
        // A true attachToParent requires a non-null parent; the root is added before bind checks
        // its children.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPairBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that on failure it identifies the missing view; for
        // example, a missing second container leaves id as Ids.secondContainer.
        id = Ids.recyclerView;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList != null) {
            id = Ids.firstContainer;
            InjectedViewContainer firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer != null) {
                id = Ids.secondContainer;
                InjectedViewContainer secondContainer = ViewBindings.findChildViewById(rootView, id);
                if (secondContainer != null) {
                    // The RecyclerView is bound under Ids.recyclerView while its field is
                    // itemList; a root other than a ConstraintLayout makes this cast fail.
                    return new RecyclerPairBinding((ConstraintLayout) rootView, itemList,
                            firstContainer, secondContainer);}}}
        // Reached only after some lookup returned null; the message carries that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
