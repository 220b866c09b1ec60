/*
 * Binds an inflated view tree to typed references. bind checks eight child IDs under the root in a
 * fixed order, turns two of the found views into nested bindings, and wraps everything with the
 * root cast to CoordinatorLayout. The first ID that resolves to null ends the search and becomes a
 * NullPointerException naming that ID. getRoot returns the same root that was passed to bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.resource.IdRes;

import com.solvevia.banking.uilibrary.ui.LiftOnScrollConstraintLayout;
import com.solvevia.banking.uilibrary.ui.LoadingButton2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarScrollBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LoadingButton2 loadingButton;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Wraps the view found under IdRes.resIdLowerO. It is built during bind, so it exists only if
     * that view was found.
     */
    @NonNull
    public final MultipartInputBinding includedFirstBinding;

    /**
     * Wraps the view found under IdRes.resIdLowerP and is built the same way as
     * includedFirstBinding.
     */
    @NonNull
    public final MultipartTwoTextBinding includedSecondBinding;

    @NonNull
    public final LiftOnScrollConstraintLayout contentScrollView;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final MaterialToolbar toolbar;

    private ToolbarScrollBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LoadingButton2 loadingButton,
            @NonNull FrameLayout frameLayout, @NonNull MultipartInputBinding includedFirstBinding,
            @NonNull MultipartTwoTextBinding includedSecondBinding,
            @NonNull LiftOnScrollConstraintLayout contentScrollView,
            @NonNull NestedScrollView scrollContainer, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.loadingButton = loadingButton;
        this.frameLayout = frameLayout;
        this.includedFirstBinding = includedFirstBinding;
        this.includedSecondBinding = includedSecondBinding;
        this.contentScrollView = contentScrollView;
        this.scrollContainer = scrollContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarScrollBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup exit to one shared error path. At a break, id
        // holds the last ID tried, which is the one that failed.
        missingId: {
            id = IdRes.resIdLowerD;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = IdRes.resIdLowerE;
            LoadingButton2 loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = IdRes.resIdLowerG;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = IdRes.resIdLowerO;
            View includedFirstView = ViewBindings.findChildViewById(rootView, id);
            if (includedFirstView == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so anything it throws leaves this
            // method at once, ahead of any later missing-ID error.
            MultipartInputBinding includedFirstBinding = MultipartInputBinding.bind(includedFirstView);

            id = IdRes.resIdLowerP;
            View includedSecondView = ViewBindings.findChildViewById(rootView, id);
            if (includedSecondView == null) {
                break missingId;
            }
            // Follows the same order as the first nested binding: it is bound before resIdLowerQ
            // is checked.
            MultipartTwoTextBinding includedSecondBinding = MultipartTwoTextBinding.bind(includedSecondView);

            id = IdRes.resIdLowerQ;
            LiftOnScrollConstraintLayout contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            // resIdE is looked up after resIdLowerQ. When several IDs are missing, the order of
            // the checks decides which one the error names.
            id = IdRes.resIdE;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = IdRes.resIdLowerX0;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups succeed. A root that is not a
            // CoordinatorLayout then throws ClassCastException instead of the missing-ID error.
            return new ToolbarScrollBinding((CoordinatorLayout) rootView, appBarLayout, loadingButton,
                    frameLayout, includedFirstBinding, includedSecondBinding, contentScrollView,
                    scrollContainer, toolbar);
        }
        // Reached only after a break. getResourceName can itself throw Resources.NotFoundException
        // for an ID that has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
