/*
 * Holds typed references to the views of the action-row layout so callers need no lookups by id.
 * inflate builds the view tree and attaches it only if asked, then hands the tree to bind. bind
 * looks up each child, requires only the close button, and builds the immutable instance through
 * the private constructor. The rootLayout and container fields both refer to the same root view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Ids;
import resources.Layouts;

public final class ActionRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    public final MaterialDivider divider;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageButton closeButton;
    @Nullable
    public final MaterialButton actionButton;
    @Nullable
    public final Space spacer;
    @Nullable
    public final TextView titleView;
    @Nullable
    public final TextView subtitleView;
    @Nullable
    public final TextView valueView;
    @Nullable
    public final TextView hintView;

    /**
     * Only bind calls this, after confirming that closeButton is non-null; the nullable views are
     * stored as found, so any of them may be null.
     */
    private ActionRowBinding(@NonNull ConstraintLayout rootLayout, @Nullable MaterialDivider divider,
            @NonNull ConstraintLayout container, @NonNull ImageButton closeButton,
            @Nullable MaterialButton actionButton, @Nullable Space spacer,
            @Nullable TextView titleView, @Nullable TextView subtitleView,
            @Nullable TextView valueView, @Nullable TextView hintView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.container = container;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.spacer = spacer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The usual Android layout inflater:
        View root = inflater.inflate(Layouts.actionRow, parent, /* attachToParent= */false);
        // The parent is still passed to inflate so the root gets layout parameters that match it,
        // but attaching is done here instead. When attachToParent is true, the parent must not be
        // null.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionRowBinding bind(@NonNull View rootView) {
        // Only the close button is required; the other views may be absent.
        MaterialDivider divider = ViewBindings.findChildViewById(rootView, Ids.divider);
        // The root itself serves as the container; the cast fails with ClassCastException if the
        // layout's root is not a ConstraintLayout.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = Ids.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            // getResourceName turns the numeric id into its full resource name so the message is
            // readable; bind never returns a partial binding.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, Ids.actionButton);
        Space spacer = ViewBindings.findChildViewById(rootView, Ids.spacer);
        TextView titleView = ViewBindings.findChildViewById(rootView, Ids.rowTitleView);
        TextView subtitleView = ViewBindings.findChildViewById(rootView, Ids.subtitleView);
        TextView valueView = ViewBindings.findChildViewById(rootView, Ids.valueView);
        // The field named hintView is filled from the view with Ids.noteView, and titleView is
        // filled from Ids.rowTitleView.
        TextView hintView = ViewBindings.findChildViewById(rootView, Ids.noteView);
        return new ActionRowBinding((ConstraintLayout) rootView,
                divider, container, closeButton, actionButton, spacer,
                titleView, subtitleView, valueView, hintView);
    }
}
