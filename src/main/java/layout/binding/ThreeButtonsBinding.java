/*
 * Wraps the three_buttons layout and exposes three Buttons under a ConstraintLayout root. Only the
 * three-argument inflate exists; it inflates, optionally attaches to parent, and calls bind. bind
 * looks up first_button, second_button and third_button in order, throwing NullPointerException
 * naming the first one missing.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeButtonsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Each field maps to the id of the same ordinal: first_button, second_button, third_button.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;

    private ThreeButtonsBinding(
        ConstraintLayout rootView,
        Button firstButton,
        Button secondButton,
        Button thirdButton
    ) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ThreeButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; parent only lends layout
        // params.
        final View rootView = inflater.inflate(LayoutIds.three_buttons, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ThreeButtonsBinding.bind(rootView);
    }

    public static ThreeButtonsBinding bind(View rootView) {
        // Order matters only for error reporting: with second_button and third_button both absent,
        // the message names second_button.
        int $id = ViewIds.first_button;
        final Button firstButton = ViewBindings.findChildViewById(rootView, $id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.second_button;
        final Button secondButton = ViewBindings.findChildViewById(rootView, $id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.third_button;
        final Button thirdButton = ViewBindings.findChildViewById(rootView, $id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        ThreeButtonsBinding binding = new ThreeButtonsBinding(
            (ConstraintLayout) rootView,
            firstButton,
            secondButton,
            thirdButton
        );
        return binding;
    }
}
