/*
 * Inflates or wraps the extraction_overlay layout and exposes its four text views, two
 * InjectedViewContainer children, four image views and its root ConstraintLayout. Inflation always
 * passes the root to bind. bind checks seven children in a fixed order and throws
 * NullPointerException naming the first missing id; three of the images are fetched without any
 * check. The root is stored twice, as rootView for getRoot and as the public contentLayout, so
 * both fields point to one object.
 */
package layout.binding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.melviren.android.capture.view.InjectedViewContainer;

public final class ExtractionOverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    public final ConstraintLayout contentLayout;
    public final InjectedViewContainer firstContainer;
    public final InjectedViewContainer secondContainer;
    /**
     * Only primaryImage is guaranteed non-null. The other three are null whenever the inflated
     * layout lacks their ids, so callers must check them before use.
     */
    public final ImageView primaryImage, secondaryImage, tertiaryImage, quaternaryImage;

    public final TextView firstText, secondText, thirdText, fourthText;

    /**
     * The parameter order differs from the field order. bind supplies arguments in exactly this
     * order, so adding a view means keeping both lists in step.
     */
    private ExtractionOverlayBinding(
        ConstraintLayout rootView,
        TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
        ConstraintLayout contentLayout,
        InjectedViewContainer firstContainer,
        InjectedViewContainer secondContainer,
        ImageView primaryImage, ImageView secondaryImage, ImageView tertiaryImage, ImageView quaternaryImage
    ) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.quaternaryImage = quaternaryImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.contentLayout = contentLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExtractionOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExtractionOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the overlay root itself; parent, when non-null,
        // only shapes its layout params until addView attaches it.
        final View rootView = inflater.inflate(LayoutIds.extraction_overlay, parent, false);

        // True requires a non-null parent; a null parent here throws at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return ExtractionOverlayBinding.bind(rootView);
    }

    /**
     * Required views are checked in this order: the four texts, then the two containers, then
     * primaryImage. For example, if both third_text and second_container are absent, the message
     * names third_text.
     */
    public static ExtractionOverlayBinding bind(View rootView) {
        int $id = ViewIds.first_text;
        final TextView firstText = ViewBindings.findChildViewById(rootView, $id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.second_text;
        final TextView secondText = ViewBindings.findChildViewById(rootView, $id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.third_text;
        final TextView thirdText = ViewBindings.findChildViewById(rootView, $id);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        $id = ViewIds.fourth_text;
        final TextView fourthText = ViewBindings.findChildViewById(rootView, $id);
        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // The cast runs after the text checks but before the remaining ones, so a root that is not
        // a ConstraintLayout throws ClassCastException once the four texts are found, even if
        // later views are missing.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

        $id = ViewIds.primary_image;
        final ImageView primaryImage = ViewBindings.findChildViewById(rootView, $id);
        if (primaryImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName($id)));
        }

        // Optional views; these may be null
        final ImageView secondaryImage = ViewBindings.findChildViewById(rootView, ViewIds.secondary_image);
        final ImageView tertiaryImage = ViewBindings.findChildViewById(rootView, ViewIds.tertiary_image);
        final ImageView quaternaryImage = ViewBindings.findChildViewById(rootView, ViewIds.quaternary_image);

        // contentLayout fills both the rootView and the contentLayout slots, and the three
        // optional images are passed on as found, possibly null.
        ExtractionOverlayBinding binding = new ExtractionOverlayBinding(
            contentLayout,
            firstText, secondText, thirdText, fourthText,
            contentLayout,
            firstContainer,
            secondContainer,
            primaryImage, secondaryImage, tertiaryImage, quaternaryImage
        );
        return binding;
    }
}
