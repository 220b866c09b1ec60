/*
 * Binds a switch row layout: leading and trailing icons, a ConstraintLayout Barrier, a
 * ProgressBar, title, subtitle and value texts, and a CustomWidthSwitch. inflate adds the layout
 * to a non-null parent and binds that parent, so the root is the parent itself. bind looks up the
 * eight children in a fixed order and throws on the first one it cannot find, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.solvevia.banking.uilibrary.ui.CustomWidthSwitch;

import app.res.values.IntegerRes;
import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class SwitchRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final Barrier labelBarrier;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CustomWidthSwitch switchControl;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private SwitchRowBinding(@NonNull View rootView, @NonNull ImageView leadingIcon,
            @NonNull Barrier labelBarrier, @NonNull ImageView trailingIcon,
            @NonNull ProgressBar progressBar, @NonNull TextView titleText,
            @NonNull CustomWidthSwitch switchControl, @NonNull TextView subtitleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.labelBarrier = labelBarrier;
        this.trailingIcon = trailingIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.switchControl = switchControl;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // The lookup order only decides which id is reported when several are missing. With both
        // the barrier and the switch absent, the message names IntegerRes.labelBarrier, because it
        // is checked first.
        int id;
        missingId: {
            id = IntegerRes.leadingIcon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = IntegerRes.labelBarrier;
            // A Barrier is a ConstraintLayout helper but still a View child, so it is found by id
            // like the others and must be present for bind to succeed.
            Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
            if (labelBarrier == null) {
                break missingId;
            }

            // trailingIcon is found through IntegerRes.icon, the same id ButtonRowBinding uses for
            // iconImage, not through an id named after the field.
            id = IntegerRes.icon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = IntegerRes.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // This uses IntegerRes.titleText, while ButtonRowBinding finds its title through
            // IntegerRes.buttonTitle.
            id = IntegerRes.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IntegerRes.switchControl;
            CustomWidthSwitch switchControl = ViewBindings.findChildViewById(rootView, id);
            if (switchControl == null) {
                break missingId;
            }

            id = IntegerRes.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IntegerRes.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new SwitchRowBinding(rootView, leadingIcon, labelBarrier, trailingIcon,
                    progressBar, titleText, switchControl, subtitleText, valueText);
        }
        // getResourceName gives the full resource name for the message; if the id has no entry, it
        // throws Resources.NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is checked first because the inflated views are added straight into it and bind
        // then searches it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.switchRow, parent);
        return SwitchRowBinding.bind(parent);
    }
}
