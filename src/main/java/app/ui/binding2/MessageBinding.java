/*
 * Binds a FrameLayout-rooted layout to its one required Message view, found by IdRes.message.
 * inflate creates the layout and delegates to bind, so both paths share the same lookup and
 * failure rule.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvevia.banking.uilibrary.ui.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.IdRes;
import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final Message message;

    private MessageBinding(@NonNull FrameLayout rootFrame, @NonNull Message message) {
        this.rootFrame = rootFrame;
        this.message = message;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        int messageId = IdRes.message;
        // A null result means the layout has no view with this id; the error below names the id's
        // resource entry.
        Message message = ViewBindings.findChildViewById(rootView, messageId);
        if (message == null) {
            String missingId = rootView.getResources().getResourceName(messageId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new MessageBinding(((FrameLayout) (rootView)), message);
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so layout params come from parent; the manual addView
        // attaches only when asked and needs a non-null parent.
        View root = inflater.inflate(LayoutRes.messageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
