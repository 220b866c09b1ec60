/*
 * Binds an input field layout: a label, a FrameLayout container, a hint text, a
 * SuffixTextInputEditText and an ErrorStateInputLayout. inflate adds the layout to a non-null
 * parent and binds that parent. bind finds the five children by id in order and either returns
 * them together or throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvevia.banking.uilibrary.ui.ErrorStateInputLayout;
import com.solvevia.banking.uilibrary.ui.SuffixTextInputEditText;

import app.res.values.IntegerRes;
import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class InputFieldBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final SuffixTextInputEditText inputEdit;

    @NonNull
    public final ErrorStateInputLayout inputLayout;

    private InputFieldBinding(@NonNull View rootView, @NonNull TextView labelText,
            @NonNull FrameLayout containerLayout, @NonNull TextView hintText,
            @NonNull SuffixTextInputEditText inputEdit, @NonNull ErrorStateInputLayout inputLayout) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.containerLayout = containerLayout;
        this.hintText = hintText;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so the code after the block can still read
        // which lookup failed.
        int id;
        missingId: {
            id = IntegerRes.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = IntegerRes.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = IntegerRes.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = IntegerRes.inputEdit;
            // The two text input views are library types; a view with this id but of another type
            // ends in ClassCastException at assignment, not in the missing-view error.
            SuffixTextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = IntegerRes.inputLayout;
            ErrorStateInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            return new InputFieldBinding(rootView, labelText, containerLayout, hintText, inputEdit,
                    inputLayout);
        }
        // A missing inputEdit, for example, leaves id at IntegerRes.inputEdit, and the thrown
        // NullPointerException carries its full resource name. If the id is unknown to the
        // resources, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected before inflating because the views go straight into parent and
        // bind searches it; the binding's root is that parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.inputField, parent);
        return InputFieldBinding.bind(parent);
    }
}
