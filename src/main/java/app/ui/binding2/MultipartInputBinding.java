/*
 * Binds an already inflated MultipartCardView root to four required children: an ActionLabel, two
 * StyledTextInput fields and a TextView label. bind looks them up in a fixed order: action label,
 * first input, label, second input. The first one missing ends the call with a
 * NullPointerException naming its resource. The root is cast only after all four are found, and
 * callers must inflate the layout themselves and pass its root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import com.solvevia.banking.uilibrary.ui.ActionLabel;
import com.solvevia.banking.uilibrary.ui.MultipartCardView;
import com.solvevia.banking.uilibrary.ui.StyledTextInput;

import androidx.annotation.NonNull;
import app.resource.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultipartInputBinding implements ViewBinding {
    @NonNull
    private final MultipartCardView rootCard;

    @NonNull
    public final ActionLabel actionLabel;

    @NonNull
    public final StyledTextInput firstInput;

    @NonNull
    public final TextView textView;

    @NonNull
    public final StyledTextInput secondInput;

    private MultipartInputBinding(@NonNull MultipartCardView rootCard, @NonNull ActionLabel actionLabel,
            @NonNull StyledTextInput firstInput, @NonNull TextView textView,
            @NonNull StyledTextInput secondInput) {
        this.rootCard = rootCard;
        this.actionLabel = actionLabel;
        this.firstInput = firstInput;
        this.textView = textView;
        this.secondInput = secondInput;
    }

    @Override
    @NonNull
    public MultipartCardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static MultipartInputBinding bind(@NonNull View rootView) {
        // Each lookup uses its own id variable, so the error path reports exactly the id that
        // failed.
        int labelId = IdRes.actionLabel;
        ActionLabel actionLabel = ViewBindings.findChildViewById(rootView, labelId);
        if (actionLabel == null) {
            String missingId = rootView.getResources().getResourceName(labelId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        int firstInputId = IdRes.firstInput;
        StyledTextInput firstInput = ViewBindings.findChildViewById(rootView, firstInputId);
        if (firstInput == null) {
            String missingId = rootView.getResources().getResourceName(firstInputId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        int textId = IdRes.inputLabel;
        // This label is found under IdRes.inputLabel and sits between the two inputs in lookup
        // order.
        TextView textView = ViewBindings.findChildViewById(rootView, textId);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(textId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        int secondInputId = IdRes.secondInput;
        StyledTextInput secondInput = ViewBindings.findChildViewById(rootView, secondInputId);
        if (secondInput == null) {
            // getResourceName may itself throw Resources.NotFoundException if the id is not among
            // the app's resources.
            String missingId = rootView.getResources().getResourceName(secondInputId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root of another type gets past every lookup and only then throws ClassCastException
        // here.
        return new MultipartInputBinding(((MultipartCardView) (rootView)), actionLabel, firstInput, textView, secondInput);
    }
}
