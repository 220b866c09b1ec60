package com.solvevia.banking.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.solvevia.banking.home.R;

/**
 * View binding of activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView navHostFragment;
    public final ComposeView navComposeView;

    private ActivityHomeBinding(FrameLayout rootView, FragmentContainerView navHostFragment,
            ComposeView navComposeView) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.navComposeView = navComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding bind(View rootView) {
        return new ActivityHomeBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.nav_host_fragment),
                rootView.findViewById(R.id.nav_compose_view));
    }
}
