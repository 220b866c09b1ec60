/*
 * Wraps the text_and_buttons layout: a ConstraintLayout root with a title TextView and left and
 * right ImageButtons. inflate creates the root, adds it to parent on request and hands it to bind.
 * bind checks the title, left button and right button in that order, throwing NullPointerException
 * naming the first absent id.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextAndButtonsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Uses the same left_button id that ImageButtonBinding and ImageButtonFrameBinding bind their
     * single button to.
     */
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final TextView titleText;

    private TextAndButtonsBinding(
        ConstraintLayout rootView,
        TextView titleText,
        ImageButton leftButton,
        ImageButton rightButton
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TextAndButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is this layout's root and not parent; parent, if
        // given, supplies layout params.
        final View rootView = inflater.inflate(LayoutIds.text_and_buttons, parent, false);
        // Only valid with a non-null parent.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return TextAndButtonsBinding.bind(rootView);
    }

    public static TextAndButtonsBinding bind(View rootView) {
        // The title is checked first; if it and right_button are both missing, the exception names
        // title_text.
        int $id = ViewIds.title_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, $id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.left_button;
        final ImageButton leftButton = ViewBindings.findChildViewById(rootView, $id);
        if (leftButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.right_button;
        final ImageButton rightButton = ViewBindings.findChildViewById(rootView, $id);
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // Returned without a local variable. The cast throws ClassCastException when the root is
        // not a ConstraintLayout.
        return new TextAndButtonsBinding(
            (ConstraintLayout) rootView,
            titleText,
            leftButton,
            rightButton
        );
    }
}
