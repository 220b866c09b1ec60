/*
 * Binds a FrameLayout-rooted layout that holds one required LoadingButton2. inflate builds the
 * layout and hands it to bind, which finds the button by IdRes.loadingButton and then casts the
 * root; bind throws if either step fails.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvevia.banking.uilibrary.ui.LoadingButton2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.IdRes;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final LoadingButton2 loadingButton;

    private FrameButtonBinding(@NonNull FrameLayout rootFrame, @NonNull LoadingButton2 loadingButton) {
        this.rootFrame = rootFrame;
        this.loadingButton = loadingButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        int buttonId = IdRes.loadingButton;
        // The lookup precedes the cast, so a missing button is reported before a wrongly typed
        // root is detected.
        LoadingButton2 loadingButton = ViewBindings.findChildViewById(rootView, buttonId);
        if (loadingButton == null) {
            // The resource name in the message identifies which required view the layout lacks.
            String missingId = rootView.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrameButtonBinding(((FrameLayout) (rootView)), loadingButton);
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching;
        // addView below attaches only on request and throws if parent is null.
        View root = inflater.inflate(LayoutRes.frameButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
