/*
 * Binds a two-text layout whose root is a LinearLayout and exposes its two TextViews. inflate
 * creates the view with the parent's layout parameters, adds it only if asked, and passes the
 * inflated root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.values.IntegerRes;
import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private TwoTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // firstText is found by IntegerRes.valueText, the id the value text uses in
            // ButtonRowBinding and SwitchRowBinding, not by an id named after the field.
            id = IntegerRes.valueText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = IntegerRes.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children are found, so a root of
            // another type passes the lookups and then fails with ClassCastException.
            return new TwoTextBinding((LinearLayout) rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.twoTextRow, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException; with false, parent may be null and only affects layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        return TwoTextBinding.bind(root);
    }
}
