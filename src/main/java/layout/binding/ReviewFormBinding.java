/*
 * Inflates or wraps the review_form layout and exposes seven children: an image, two buttons, a
 * LinearLayout row, an InjectedViewContainer, a heading text view and an inner ConstraintLayout.
 * bind fetches them in constructor order and stops at the first absent id with a
 * NullPointerException that names it; it then casts the root to ConstraintLayout. inflate only
 * produces a root and hands it to bind.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melviren.android.capture.view.InjectedViewContainer;

public final class ReviewFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found under the root by the inner_layout id; it is held apart from rootView, which is the
     * cast root itself.
     */
    public final ConstraintLayout innerLayout;

    /**
     * firstButton comes from primary_button and secondButton from secondary_button. Likewise
     * titleText is read from heading_text and containerView from content_container, so field names
     * do not match ids.
     */
    public final Button firstButton;
    public final LinearLayout buttonRow;
    public final Button secondButton;
    public final InjectedViewContainer containerView;
    public final ImageView iconImage;

    public final TextView titleText;

    private ReviewFormBinding(
        ConstraintLayout rootView,
        ImageView iconImage,
        Button firstButton,
        LinearLayout buttonRow,
        Button secondButton,
        InjectedViewContainer containerView,
        TextView titleText,
        ConstraintLayout innerLayout
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.firstButton = firstButton;
        this.buttonRow = buttonRow;
        this.secondButton = secondButton;
        this.containerView = containerView;
        this.titleText = titleText;
        this.innerLayout = innerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate: no parent layout params and no attachment.
     */
    public static ReviewFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ReviewFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the form's root, which bind requires;
        // parent only informs its layout params.
        final View rootView = inflater.inflate(LayoutIds.review_form, parent, false);

        // A null parent with this flag true throws at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ReviewFormBinding.bind(rootView);
    }

    public static ReviewFormBinding bind(View rootView) {
        // Lookup order is icon, primary button, row, secondary button, container, heading, inner
        // layout. With both primary_button and heading_text absent, the message names
        // primary_button.
        int $id = ViewIds.icon_image;
        final ImageView iconImage = ViewBindings.findChildViewById(rootView, $id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.primary_button;
        final Button firstButton = ViewBindings.findChildViewById(rootView, $id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.button_row;
        final LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, $id);
        if (buttonRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.secondary_button;
        final Button secondButton = ViewBindings.findChildViewById(rootView, $id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.content_container;
        final InjectedViewContainer containerView = ViewBindings.findChildViewById(rootView, $id);
        if (containerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.heading_text;
        final TextView titleText = ViewBindings.findChildViewById(rootView, $id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.inner_layout;
        final ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, $id);
        if (innerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The root cast is the last step, so every missing child is reported before a wrong root
        // type.
        ReviewFormBinding binding = new ReviewFormBinding(
            (ConstraintLayout) rootView,
            iconImage,
            firstButton,
            buttonRow,
            secondButton,
            containerView,
            titleText,
            innerLayout
        );
        return binding;
    }
}
