/*
 * Binds the scroll-content layout, which mixes required views with optional ones such as the
 * barriers, divider, scroll containers and bottom layout. inflate builds the tree, optionally
 * attaches it, and hands it to bind. bind walks the views in constructor order, fetching optional
 * ones without a check and nesting a null check around each required one. The first absent
 * required view ends the walk with a NullPointerException naming its id, while absent optional
 * views are simply stored as null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.melviren.android.capture.view.InjectedViewContainer;

import resources.Ids;
import resources.Layouts;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The nullable fields match the lookups in bind that skip the null check; callers must check
     * them before use.
     */
    @Nullable
    public final Barrier headerBarrier;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Barrier footerBarrier;
    @Nullable
    public final Barrier contentBarrier;
    @NonNull
    public final InjectedViewContainer previewContainer;
    @Nullable
    public final MaterialDivider dividerView;
    /**
     * mainLayout is a child ConstraintLayout found by id, distinct from rootLayout, which is the
     * root view itself.
     */
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final ComposeView composeView;
    /**
     * primaryButton is bound from Ids.actionButton, and labelView below from Ids.subtitleView;
     * here the field names and ids differ.
     */
    @NonNull
    public final MaterialButton primaryButton;
    @Nullable
    public final NestedScrollView scrollView;
    @Nullable
    public final FrameLayout scrollFrame;
    @NonNull
    public final InjectedViewContainer overlayContainer;
    @Nullable
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView infoView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView noteView;
    @NonNull
    public final LinearLayout extraLayout;

    private ScrollContentBinding(@NonNull ConstraintLayout rootLayout, @Nullable Barrier headerBarrier,
            @NonNull TextView titleView, @NonNull Barrier footerBarrier,
            @Nullable Barrier contentBarrier, @NonNull InjectedViewContainer previewContainer,
            @Nullable MaterialDivider dividerView, @NonNull ConstraintLayout mainLayout,
            @NonNull ComposeView composeView, @NonNull MaterialButton primaryButton,
            @Nullable NestedScrollView scrollView, @Nullable FrameLayout scrollFrame,
            @NonNull InjectedViewContainer overlayContainer,
            @Nullable ConstraintLayout bottomLayout, @NonNull TextView infoView,
            @NonNull TextView detailView, @NonNull RecyclerView itemList,
            @NonNull TextView labelView, @NonNull TextView valueView,
            @NonNull TextView noteView, @NonNull LinearLayout extraLayout) {
        this.rootLayout = rootLayout;
        this.headerBarrier = headerBarrier;
        this.titleView = titleView;
        this.footerBarrier = footerBarrier;
        this.contentBarrier = contentBarrier;
        this.previewContainer = previewContainer;
        this.dividerView = dividerView;
        this.mainLayout = mainLayout;
        this.composeView = composeView;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.scrollFrame = scrollFrame;
        this.overlayContainer = overlayContainer;
        this.bottomLayout = bottomLayout;
        this.infoView = infoView;
        this.detailView = detailView;
        this.itemList = itemList;
        this.labelView = labelView;
        this.valueView = valueView;
        this.noteView = noteView;
        this.extraLayout = extraLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The usual Android layout inflater:
        View root = inflater.inflate(Layouts.scrollContent, parent, /* attachToParent= */false);
        // The parent is passed only so the root gets matching layout parameters; attaching happens
        // here and needs a non-null parent when attachToParent is true.
        if(attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root added just above remains in the parent.
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // Views bound without a null check are optional in this layout.
        int id;
        // Optional lookups pass the id directly and leave the id variable untouched, so they can
        // never become the reported missing id.
        Barrier headerBarrier = ViewBindings.findChildViewById(rootView, Ids.headerBarrier);
        // Each required lookup first records its id, so a failure reports exactly the view that
        // was absent.
        id = Ids.titleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            // For example, if titleView is found but footerBarrier is absent, the nest is left
            // here with id equal to Ids.footerBarrier, and contentBarrier and everything after it
            // are never looked up.
            id = Ids.footerBarrier;
            Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
            if (footerBarrier != null) {
                Barrier contentBarrier = ViewBindings.findChildViewById(rootView, Ids.contentBarrier);
                id = Ids.previewContainer;
                InjectedViewContainer previewContainer = ViewBindings.findChildViewById(rootView, id);
                if (previewContainer != null) {
                    // The divider is optional and uses Ids.divider, the same id the action-row
                    // binding looks up for its divider.
                    MaterialDivider dividerView = ViewBindings.findChildViewById(rootView, Ids.divider);
                    id = Ids.mainLayout;
                    ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
                    if (mainLayout != null) {
                        id = Ids.composeView;
                        // ComposeView is bound like any other view; nothing here sets its content.
                        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                        if (composeView != null) {
                            id = Ids.actionButton;
                            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (primaryButton != null) {
                                // Both scroll containers are optional, and either may be null
                                // while the overlay container below is still required.
                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, Ids.scrollView);
                                FrameLayout scrollFrame = ViewBindings.findChildViewById(rootView, Ids.scrollFrame);
                                id = Ids.overlayContainer;
                                InjectedViewContainer overlayContainer = ViewBindings.findChildViewById(rootView, id);
                                if (overlayContainer != null) {
                                    // bottomLayout is the last optional view; every lookup after
                                    // it is required.
                                    ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, Ids.bottomLayout);
                                    // Seven required lookups remain, from infoView to extraLayout,
                                    // and the first absent one ends the walk.
                                    id = Ids.infoView;
                                    TextView infoView = ViewBindings.findChildViewById(rootView, id);
                                    if (infoView != null) {
                                        id = Ids.detailView;
                                        TextView detailView = ViewBindings.findChildViewById(rootView, id);
                                        if (detailView != null) {
                                            id = Ids.itemList;
                                            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                            if (itemList != null) {
                                                id = Ids.subtitleView;
                                                TextView labelView = ViewBindings.findChildViewById(rootView, id);
                                                if (labelView != null) {
                                                    id = Ids.valueView;
                                                    TextView valueView = ViewBindings.findChildViewById(rootView, id);
                                                    if (valueView != null) {
                                                        id = Ids.noteView;
                                                        TextView noteView = ViewBindings.findChildViewById(rootView, id);
                                                        if (noteView != null) {
                                                            id = Ids.extraLayout;
                                                            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (extraLayout != null) {
                                                                // Reached only when all fourteen required lookups
                                                                // succeeded; the optional fields go in as found,
                                                                // possibly null.
                                                                return new ScrollContentBinding(
                                                                        (ConstraintLayout) rootView, headerBarrier,
                                                                        titleView, footerBarrier, contentBarrier,
                                                                        previewContainer, dividerView, mainLayout,
                                                                        composeView, primaryButton, scrollView,
                                                                        scrollFrame, overlayContainer, bottomLayout,
                                                                        infoView, detailView, itemList, labelView,
                                                                        valueView, noteView, extraLayout);}}}}}}}}}}}}}}
        // Reached only by leaving the nest after a null result; getResourceName turns the int id
        // into its full resource name and throws Resources.NotFoundException if the resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a binding with a
        // required field unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
