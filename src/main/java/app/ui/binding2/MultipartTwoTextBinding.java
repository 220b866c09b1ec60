/*
 * Binds a MultipartCardView-rooted layout to two required TextViews found by IdRes.firstText and
 * IdRes.secondText. bind checks them in order and throws a NullPointerException naming the first
 * missing id; inflate builds the layout from LayoutRes.multipartTwoTextLayout and delegates to
 * bind.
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

public final class MultipartTwoTextBinding implements ViewBinding {
    @NonNull
    private final MultipartCardView rootCard;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private MultipartTwoTextBinding(@NonNull MultipartCardView rootCard, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootCard = rootCard;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public MultipartCardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static MultipartTwoTextBinding bind(@NonNull View rootView) {
        int firstId = IdRes.firstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, firstId);
        if (firstText == null) {
            // The resource name turns the raw int id into a readable entry for the message.
            String missingId = rootView.getResources().getResourceName(firstId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This runs only after firstText is found, so a layout lacking both views reports the
        // first id.
        int secondId = IdRes.secondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, secondId);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(secondId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting after the lookups means a root of another type throws ClassCastException only
        // once both texts exist.
        return new MultipartTwoTextBinding(((MultipartCardView) (rootView)), firstText, secondText);
    }

    @NonNull
    public static MultipartTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params without attachment; addView attaches on request and needs
        // parent to be non-null.
        View root = inflater.inflate(LayoutRes.multipartTwoTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
