/*
 * Binds a layout whose root is a ConstraintLayout holding a ComposeView and a
 * FragmentContainerView, exposing them as final fields; bind looks up both children by id and
 * throws when either is absent.
 */
package app.databinding;

import app.ui.R;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class ComposeLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private ComposeLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintContainer, @NonNull ComposeView composeView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.constraintContainer = constraintContainer;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeLayoutBinding bind(@NonNull View rootView) {

        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) rootView;

        // The id variable holds the last id looked up, so on failure it names the first child that
        // was not found.
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                // The root doubles as constraintContainer, so both fields refer to the same view.
                return new ComposeLayoutBinding(root, root, composeView, fragmentContainer);
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the integer id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
