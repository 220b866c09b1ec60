/*
 * Binds a ConstraintLayout root to eight required child views, found by ID, and keeps them as
 * final fields. bind is the only way to build an instance. It looks up each child in a fixed
 * order, stops at the first one that is missing, and throws an error naming that view's resource,
 * so a returned binding never holds a null view. getRoot returns the root that was passed to bind.
 */
package app.binding;

import viewbinding.ViewBindable;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import viewbinding.LegacyBrokerApiService;

import support.NonNull;

import ui2.ContinentItemView;

public final class ContentBinding implements ViewBindable {
    @NonNull
    public final View bottomView;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final AutoCompleteTextView firstDropdown;
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final AutoCompleteTextView secondDropdown;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final View topView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Kept private and exposed only through getRoot, which the ViewBindable interface declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View bottomView, @NonNull View topView, @NonNull MaterialButton materialButton, @NonNull MaterialToolbar materialToolbar, @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull TextInputLayout textInputLayout, @NonNull AutoCompleteTextView autoCompleteTextView2, @NonNull TextInputLayout textInputLayout2) {
        this.rootView = constraintLayout;
        this.bottomView = bottomView;
        this.topView = topView;
        this.button = materialButton;
        this.toolbar = materialToolbar;
        this.firstDropdown = autoCompleteTextView;
        this.firstInputLayout = textInputLayout;
        this.secondDropdown = autoCompleteTextView2;
        this.secondInputLayout = textInputLayout2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // id always holds the ID of the view currently being looked up, so when a lookup returns
        // null, id still names that missing view for the error at the end.
        int id = ContinentItemView.bottomView;
        View bottomView = LegacyBrokerApiService.findChildViewById(rootView, id);
        if(bottomView != null) {
            id = ContinentItemView.topView;
            View topView = LegacyBrokerApiService.findChildViewById(rootView, id);
            if(topView != null) {
                id = ContinentItemView.button;
                // Each cast assumes the ID belongs to a view of the declared type; a view of
                // another type with that ID throws ClassCastException rather than the missing-view
                // error.
                MaterialButton button = (MaterialButton) LegacyBrokerApiService.findChildViewById(rootView, id);
                if(button != null) {
                    id = ContinentItemView.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) LegacyBrokerApiService.findChildViewById(rootView, id);
                    if(toolbar != null) {
                        id = ContinentItemView.firstDropdown;
                        AutoCompleteTextView firstDropdown = (AutoCompleteTextView) LegacyBrokerApiService.findChildViewById(rootView, id);
                        if(firstDropdown != null) {
                            id = ContinentItemView.firstInputLayout;
                            TextInputLayout firstInputLayout = (TextInputLayout) LegacyBrokerApiService.findChildViewById(rootView, id);
                            if(firstInputLayout != null) {
                                id = ContinentItemView.secondDropdown;
                                AutoCompleteTextView secondDropdown = (AutoCompleteTextView) LegacyBrokerApiService.findChildViewById(rootView, id);
                                if(secondDropdown != null) {
                                    id = ContinentItemView.secondInputLayout;
                                    TextInputLayout secondInputLayout = (TextInputLayout) LegacyBrokerApiService.findChildViewById(rootView, id);
                                    if(secondInputLayout != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // children are found, so a root of another type fails here
                                        // with ClassCastException.
                                        return new ContentBinding((ConstraintLayout) rootView, bottomView, topView, button, toolbar, firstDropdown, firstInputLayout, secondDropdown, secondInputLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if toolbar is absent, id is still
        // ContinentItemView.toolbar, and that resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
