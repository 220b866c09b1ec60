/*
 * Wraps the inflated activity_home root view: bind casts the root and looks up the navigation host
 * container and the Compose view by id, keeping all three in final fields, and getRoot hands back
 * the root.
 */
package com.solvevia.banking.home.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.solvevia.banking.home.R;

/**
 * View binding of activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final FragmentContainerView navHostFragment;
    public final ComposeView navComposeView;

    private ActivityHomeBinding(CoordinatorLayout rootView, FragmentContainerView navHostFragment,
            ComposeView navComposeView) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.navComposeView = navComposeView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding bind(View rootView) {
        // The cast throws ClassCastException unless the root is a CoordinatorLayout, and a missing
        // id yields null, which is stored unchecked.
        return new ActivityHomeBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.nav_host_fragment),
                rootView.findViewById(R.id.nav_compose_view));
    }
}
