/*
 * Wraps a layout whose root is a MultipartDividedCardView and has no child views to look up;
 * inflate builds that layout, and bind only checks and casts the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvevia.banking.uilibrary.ui.MultipartDividedCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class DividedCardBinding implements ViewBinding {
    @NonNull
    private final MultipartDividedCardView rootCard;

    private DividedCardBinding(@NonNull MultipartDividedCardView rootCard) {
        this.rootCard = rootCard;
    }

    @Override
    @NonNull
    public MultipartDividedCardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static DividedCardBinding bind(@NonNull View rootView) {
        // This check is needed because casting null succeeds in Java; without it the binding would
        // hold a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DividedCardBinding(((MultipartDividedCardView) (rootView)));
    }

    @NonNull
    public static DividedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching is done by hand
        // below, and a true flag with a null parent throws from addView.
        View root = inflater.inflate(LayoutRes.dividedCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
