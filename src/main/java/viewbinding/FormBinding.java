/*
 * Binds the form layout. Every one of its twenty-two child views is required, so a successful bind
 * yields a binding whose public fields are all non-null. inflate creates the view tree, optionally
 * adds it to the parent, and passes it to bind. bind looks the views up one at a time in a fixed
 * order, stops at the first absent one, and reports that view's id in a NullPointerException. The
 * private constructor only stores what bind found, so bind and inflate are the only ways to get an
 * instance.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Ids;
import resources.Layouts;

public final class FormBinding implements ViewBinding {
    /**
     * The root view cast to ConstraintLayout; getRoot returns it, and it is never looked up as a
     * child.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * closeButton and actionButton come from Ids.formCloseButton and Ids.formActionButton, not
     * from Ids.closeButton and Ids.actionButton.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final MaterialDivider topDivider;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ConstraintLayout inputContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AutoCompleteTextView suggestionField;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView hintView;
    /**
     * hintLabel and counterLabel are declared as AppCompatTextView, so the views at those ids must
     * be that type or a subclass; otherwise the assignment from findChildViewById fails with
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView hintLabel;
    @NonNull
    public final TextView counterView;
    @NonNull
    public final AppCompatTextView counterLabel;
    @NonNull
    public final MaterialDivider bottomDivider;
    @NonNull
    public final EditText notesField;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final MaterialDivider sideDivider;
    @NonNull
    public final EditText amountField;
    @NonNull
    public final TextView unitView;
    @NonNull
    public final ConstraintLayout summaryLayout;

    /**
     * Takes the views in the same order that bind looks them up; only bind calls it, once every
     * view is known to be non-null.
     */
    private FormBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageButton closeButton,
            @NonNull MaterialDivider topDivider, @NonNull EditText inputField,
            @NonNull ConstraintLayout inputContainer, @NonNull ImageView iconView,
            @NonNull AutoCompleteTextView suggestionField, @NonNull ImageView clearIcon,
            @NonNull TextView labelView, @NonNull TextView hintView,
            @NonNull AppCompatTextView hintLabel, @NonNull TextView counterView,
            @NonNull AppCompatTextView counterLabel, @NonNull MaterialDivider bottomDivider,
            @NonNull EditText notesField, @NonNull TextView errorView,
            @NonNull ConstraintLayout footerLayout, @NonNull ImageButton actionButton,
            @NonNull TextView statusView, @NonNull MaterialDivider sideDivider,
            @NonNull EditText amountField, @NonNull TextView unitView,
            @NonNull ConstraintLayout summaryLayout) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.topDivider = topDivider;
        this.inputField = inputField;
        this.inputContainer = inputContainer;
        this.iconView = iconView;
        this.suggestionField = suggestionField;
        this.clearIcon = clearIcon;
        this.labelView = labelView;
        this.hintView = hintView;
        this.hintLabel = hintLabel;
        this.counterView = counterView;
        this.counterLabel = counterLabel;
        this.bottomDivider = bottomDivider;
        this.notesField = notesField;
        this.errorView = errorView;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.statusView = statusView;
        this.sideDivider = sideDivider;
        this.amountField = amountField;
        this.unitView = unitView;
        this.summaryLayout = summaryLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The usual Android layout inflater:
        View root = inflater.inflate(Layouts.form, parent, /* attachToParent= */false);
        // The parent is given to the inflater only so the root receives matching layout
        // parameters; adding happens here, and it requires a non-null parent when attachToParent
        // is true.
        if(attachToParent) {
            parent.addView(root);
        }
        // If any required view is absent, bind throws, and a root already added above stays
        // attached to the parent.
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // id always holds the id of the view being looked up, so when a lookup returns null and
        // control falls out of the nested ifs, id names the first missing view.
        int id;
        // The lookup order follows the constructor's parameter order, and that order also decides
        // which missing view is reported when several are absent.
        id = Ids.formCloseButton;
        // Each lookup runs only if every earlier one succeeded. For example, with the close button
        // and top divider present but inputField absent, the lookups stop at inputField and id is
        // left as Ids.inputField.
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = Ids.topDivider;
            MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider != null) {
                id = Ids.inputField;
                EditText inputField = ViewBindings.findChildViewById(rootView, id);
                if (inputField != null) {
                    // inputContainer is a child ConstraintLayout found by id, unlike rootLayout,
                    // which is the root itself.
                    id = Ids.inputContainer;
                    ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
                    if (inputContainer != null) {
                        id = Ids.iconView;
                        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = Ids.suggestionField;
                            AutoCompleteTextView suggestionField = ViewBindings.findChildViewById(rootView, id);
                            if (suggestionField != null) {
                                id = Ids.clearIcon;
                                ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
                                if (clearIcon != null) {
                                    id = Ids.labelView;
                                    TextView labelView = ViewBindings.findChildViewById(rootView, id);
                                    if (labelView != null) {
                                        id = Ids.hintView;
                                        TextView hintView = ViewBindings.findChildViewById(rootView, id);
                                        if (hintView != null) {
                                            id = Ids.hintLabel;
                                            // Each step overwrites id before its lookup; moving a
                                            // lookup without its id assignment would make the
                                            // error message name the wrong view.
                                            AppCompatTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (hintLabel != null) {
                                                id = Ids.counterView;
                                                TextView counterView = ViewBindings.findChildViewById(rootView, id);
                                                // The counter pair mirrors the hint pair: a TextView
                                                // followed by an AppCompatTextView, each under its
                                                // own id and both required.
                                                if (counterView != null) {
                                                    id = Ids.counterLabel;
                                                    AppCompatTextView counterLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (counterLabel != null) {
                                                        id = Ids.bottomDivider;
                                                        MaterialDivider bottomDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (bottomDivider != null) {
                                                            id = Ids.notesField;
                                                            EditText notesField = ViewBindings.findChildViewById(rootView, id);
                                                            if (notesField != null) {
                                                                id = Ids.errorView;
                                                                TextView errorView = ViewBindings.findChildViewById(rootView, id);
                                                                if (errorView != null) {
                                                                    id = Ids.footerLayout;
                                                                    ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerLayout != null) {
                                                                        // Here the action button is a plain ImageButton,
                                                                        // whereas the other bindings hold their action
                                                                        // buttons as MaterialButton.
                                                                        id = Ids.formActionButton;
                                                                        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (actionButton != null) {
                                                                            id = Ids.statusView;
                                                                            TextView statusView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (statusView != null) {
                                                                                id = Ids.sideDivider;
                                                                                MaterialDivider sideDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                if (sideDivider != null) {
                                                                                    id = Ids.amountField;
                                                                                    EditText amountField = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (amountField != null) {
                                                                                        id = Ids.unitView;
                                                                                        TextView unitView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (unitView != null) {
                                                                                            // summaryLayout is the last lookup; reaching its
                                                                                            // null check means the other twenty-one views were
                                                                                            // all found.
                                                                                            id = Ids.summaryLayout;
                                                                                            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (summaryLayout != null) {
                                                                                                // Reached only when all twenty-two lookups
                                                                                                // succeeded; the return leaves bind before the error
                                                                                                // code below.
                                                                                                return new FormBinding(
                                                                                                        (ConstraintLayout) rootView,
                                                                                                        closeButton, topDivider, inputField,
                                                                                                        inputContainer, iconView,
                                                                                                        suggestionField, clearIcon, labelView,
                                                                                                        hintView, hintLabel, counterView,
                                                                                                        counterLabel, bottomDivider, notesField,
                                                                                                        errorView, footerLayout, actionButton,
                                                                                                        statusView, sideDivider, amountField,
                                                                                                        unitView, summaryLayout);}}}}}}}}}}}}}}}}}}}}}}
        // Reached only by falling out of the nest, which happens exactly when some lookup returned
        // null. getResourceName turns the int id into its full resource name, and it throws
        // Resources.NotFoundException instead if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never see a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
