/*
 * Binds the single-button layout, whose one required child is a MaterialButton under a
 * ConstraintLayout root; inflate creates the tree and passes it to bind, which throws when the
 * button is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Ids;
import resources.Layouts;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton button;

    private SingleButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The usual Android layout inflater:
        View root = inflater.inflate(Layouts.singleButton, parent, /* attachToParent= */false);
        // A true attachToParent needs a non-null parent; otherwise the parent is used only for the
        // root's layout parameters.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is held in a variable so the error path below can name it.
        id = Ids.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SingleButtonBinding((ConstraintLayout) rootView, button);}
        // Reached only when no child has Ids.button; the message carries that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
