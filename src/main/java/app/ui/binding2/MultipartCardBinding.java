/*
 * Binds a layout whose root is a MultipartCardView holding one required header TextView. bind
 * finds the header by IdRes.cardHeader, then casts the root and stores it both as the root and as
 * cardContent; inflate creates the layout and delegates to bind.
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

public final class MultipartCardBinding implements ViewBinding {
    @NonNull
    private final MultipartCardView rootCard;

    @NonNull
    public final TextView headerText;

    /**
     * This is always the same object as the root, because bind passes the cast view for both.
     */
    @NonNull
    public final MultipartCardView cardContent;

    private MultipartCardBinding(@NonNull MultipartCardView rootCard, @NonNull TextView headerText,
            @NonNull MultipartCardView cardContent) {
        this.rootCard = rootCard;
        this.headerText = headerText;
        this.cardContent = cardContent;
    }

    @Override
    @NonNull
    public MultipartCardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static MultipartCardBinding bind(@NonNull View rootView) {
        int id = IdRes.cardHeader;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast follows the header lookup, so a missing header is reported first.
        MultipartCardView multipartCardView = (MultipartCardView) rootView;
        return new MultipartCardBinding(multipartCardView, headerText, multipartCardView);
    }

    @NonNull
    public static MultipartCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment is manual and throws in addView if
        // attachToParent is true with a null parent.
        View root = inflater.inflate(LayoutRes.multipartCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
