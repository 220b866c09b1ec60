/*
 * Binds a MultipartCardView-rooted layout to three required TextViews, found by IdRes.firstText,
 * IdRes.secondText and IdRes.thirdText in that order. A missing view stops bind at once with a
 * NullPointerException naming its resource, so later views are not checked. inflate creates the
 * layout from LayoutRes.multipartThreeTextLayout and delegates to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvevia.banking.uilibrary.ui.MultipartCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.IdRes;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultipartThreeTextBinding implements ViewBinding {
    @NonNull
    private final MultipartCardView rootCard;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private MultipartThreeTextBinding(@NonNull MultipartCardView rootCard,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootCard = rootCard;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public MultipartCardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static MultipartThreeTextBinding bind(@NonNull View rootView) {
        int firstId = IdRes.firstText;
        // findChildViewById yields null rather than throwing when the id is absent, which is why
        // each result is checked.
        TextView firstText = ViewBindings.findChildViewById(rootView, firstId);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(firstId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        int secondId = IdRes.secondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, secondId);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(secondId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This is reached only when the first two views exist; if two views are missing, only the
        // earlier one appears in the error.
        int thirdId = IdRes.thirdText;
        TextView thirdText = ViewBindings.findChildViewById(rootView, thirdId);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(thirdId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes last, so a wrongly typed root is detected only after all three texts
        // are found.
        return new MultipartThreeTextBinding(((MultipartCardView) (rootView)), firstText, secondText, thirdText);
    }

    @NonNull
    public static MultipartThreeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so parent provides layout params; addView attaches only on request
        // and fails if parent is null.
        View root = inflater.inflate(LayoutRes.multipartThreeTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
