/*
 * Binds a layout whose root is a NestedScrollView holding a MultipartCardView and an ActionLabel,
 * both found by ids from CardIds. There is no inflate, so callers inflate the layout and hand its
 * root to bind.
 */
package app.ui.cards;

import cardres.CardIds;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.solvevia.banking.uilibrary.ui.ActionLabel;
import com.solvevia.banking.uilibrary.ui.MultipartCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class ScrollCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootScrollView;

    @NonNull
    public final MultipartCardView cardView;

    @NonNull
    public final ActionLabel actionLabel;

    private ScrollCardBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull MultipartCardView cardView, @NonNull ActionLabel actionLabel) {
        this.rootScrollView = rootScrollView;
        this.cardView = cardView;
        this.actionLabel = actionLabel;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static ScrollCardBinding bind(@NonNull View rootView) {
        // If the card view is missing, the action label is never looked up, and the message names
        // CardIds.cardViewId's resource.
        int id;
        missingId: {
            id = CardIds.cardViewId;
            MultipartCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = CardIds.actionLabelId;
            ActionLabel actionLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            // The cast to NestedScrollView comes after both lookups, so a root of another type
            // still passes them and then fails with ClassCastException.
            return new ScrollCardBinding((NestedScrollView) rootView, cardView, actionLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
