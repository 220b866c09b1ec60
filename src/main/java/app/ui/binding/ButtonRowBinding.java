/*
 * Binds a button row layout to typed fields: two MaterialButtons, a title, a subtitle, an icon and
 * a value text. inflate adds the layout's views into a given parent and hands that parent to bind,
 * which looks up each child by id and builds the binding, or throws naming the first id it could
 * not find. Afterwards callers reach the views through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.values.IntegerRes;
import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView valueText;

    private ButtonRowBinding(@NonNull View rootView, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup stores its id in id before searching, so a missing child makes break leave the
     * labelled block with id naming that child. With the primary button present but no secondary
     * button, the message names IntegerRes.secondaryButton's resource, and the remaining lookups
     * never run.
     */
    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IntegerRes.primaryButton;
            // If a view with this id exists but is not a MaterialButton, the cast inserted for the
            // generic return fails with ClassCastException rather than the missing-view error.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = IntegerRes.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = IntegerRes.buttonTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IntegerRes.buttonSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IntegerRes.icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IntegerRes.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ButtonRowBinding(rootView, primaryButton, secondaryButton, titleText,
                    subtitleText, iconImage, valueText);
        }
        // getResourceName turns the int into its package, type and entry name for the message; an
        // id with no entry in the resources throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent must be non-null because the views are added straight into it and bind then
        // searches it; getRoot of the result returns that parent, not a separate row view.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.buttonRow, parent);
        return ButtonRowBinding.bind(parent);
    }
}
