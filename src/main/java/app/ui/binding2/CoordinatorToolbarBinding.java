/*
 * Wraps an already inflated view tree whose root is a CoordinatorLayout and exposes four required
 * descendants as typed final fields. The static bind method casts the root, then finds the app bar
 * content, the message text, the scroll view and the toolbar in that order. It stops at the first
 * missing view with a NullPointerException that names its resource. The app bar view is wrapped in
 * a nested ShimmerBinding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import app.ui.binding.ShimmerBinding;
import app.resource.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootCoordinator;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ShimmerBinding appBarContent;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final MaterialToolbar toolbar;

    private CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootCoordinator,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ShimmerBinding appBarContent,
            @NonNull TextView titleText, @NonNull NestedScrollView contentScroll,
            @NonNull MaterialToolbar toolbar) {
        this.rootCoordinator = rootCoordinator;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarContent = appBarContent;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootCoordinator;
    }

    @NonNull
    public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root of any other type fails with ClassCastException before
        // any child lookup.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        int id = IdRes.appBarContent;
        View appBarView = ViewBindings.findChildViewById(rootView, id);
        if (appBarView == null) {
            // getResourceName gives the full package:type/entry name, so the message says which id
            // was absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The field keeps this nested binding, not the raw view.
        ShimmerBinding appBarContent = ShimmerBinding.bind(appBarView);
        // The id variable is reused for each lookup; here it takes IdRes.message, and the view
        // found becomes titleText.
        id = IdRes.message;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = IdRes.contentScroll;
        NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
        if (contentScroll == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = IdRes.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CoordinatorToolbarBinding(coordinatorLayout, coordinatorLayout, appBarContent, titleText, contentScroll, toolbar);
    }
}
