/*
 * Builds a vertical input widget from an inflated binding that holds a Material TextInputLayout, a
 * SuffixTextInputEditText, an error text and a character-count label, and configures them from
 * styled XML attributes. The error and characterCount properties write into their labels, and both
 * route through updateDetailsVisibility, which decides which label the details row shows. Focus
 * requests on the container are forwarded to the inner edit field. Instance state is saved for the
 * container only, with the children's state packed into SavedState.viewState and unpacked again on
 * restore.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.binding.InputFieldBinding
import com.google.android.material.textfield.TextInputLayout
import app.res.values.AttrRes
import app.res.values.ChipTextViewStyleable
import app.res.values.ColorRes
import views.restoreHierarchyState
import views.saveHierarchyState

/**
 * Styled text input.
 *
 * Features:
 * - text input information
 * - error text below the input
 * - max length attribute
 */
class StyledTextInput : LinearLayout {
    /**
     * Inflates straight into this layout, so the binding's views become this view's children.
     */
    private val binding = InputFieldBinding.inflate(LayoutInflater.from(context), this)
    private val animation = AnimationUtils.loadAnimation(context, AttrRes.label_details_bottom)

    val textInput: SuffixTextInputEditText = binding.inputEdit

    val textInputLayout: TextInputLayout = binding.inputLayout

    /**
     * Checked only when errorVisible is set, so changing it later affects nothing until the next
     * error update.
     */
    var showErrorText: Boolean = true

    /**
     * Holds the maxLength attribute when present; it is otherwise only used to build the length
     * filter.
     */
    private var maxLength: Int? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        isFocusable = true
        // Lets a focus request reach the children first, which onRequestFocusInDescendants sends
        // to the edit field.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        val typedArray =
            getContext().obtainStyledAttributes(attrs, ChipTextViewStyleable.styleable)

        binding.inputLayout.endIconMode =
            typedArray.getInt(ChipTextViewStyleable.endIconMode, TextInputLayout.END_ICON_NONE)

        if (typedArray.hasValue(ChipTextViewStyleable.endIconDrawable)) {
            binding.inputLayout.endIconDrawable =
                typedArray.getDrawable(ChipTextViewStyleable.endIconDrawable)
        }

        binding.inputLayout.setEndIconTintList(
            resources.getColorStateList(
                ColorRes.contrastHigh,
                context.theme
            )
        )

        if (typedArray.hasValue(ChipTextViewStyleable.boxBackgroundColor)) {
            binding.inputLayout.boxBackgroundColor =
                typedArray.getColor(ChipTextViewStyleable.boxBackgroundColor, 0)
        }

        if (typedArray.hasValue(ChipTextViewStyleable.boxStrokeColor)) {
            val value = typedArray.getColorStateList(ChipTextViewStyleable.boxStrokeColor)
            if (value != null) {
                binding.inputLayout.setBoxStrokeColorStateList(value)
            }
        }

        if (typedArray.hasValue(ChipTextViewStyleable.endIconContentDescription)) {
            binding.inputLayout.endIconContentDescription =
                typedArray.getString(ChipTextViewStyleable.endIconContentDescription)
        }

        binding.inputLayout.onSaveInstanceState()
        setHint(typedArray.getText(ChipTextViewStyleable.hint))

        binding.inputLayout.isErrorEnabled =
            typedArray.getBoolean(ChipTextViewStyleable.errorEnabled, true)
        if (typedArray.hasValue(ChipTextViewStyleable.inputType)) {
            textInput.inputType =
                typedArray.getInt(ChipTextViewStyleable.inputType, InputType.TYPE_CLASS_TEXT)
        }
        // Falls back to IME_NULL when the attribute is absent.
        textInput.imeOptions = typedArray.getInt(ChipTextViewStyleable.imeOptions, EditorInfo.IME_NULL)
        if (typedArray.hasValue(ChipTextViewStyleable.maxLength)) {
            maxLength = typedArray.getInt(ChipTextViewStyleable.maxLength, 0)
            // Appends to the existing filters instead of replacing them, so filters already on the
            // field keep working.
            textInput.filters = textInput.filters + InputFilter.LengthFilter(maxLength ?: 0)
        }
        // Goes through the error setter, so an absent or blank attribute leaves the error hidden
        // and inputLayout.error null.
        this.error = typedArray.getString(ChipTextViewStyleable.error) ?: ""
        textInput.suffix = typedArray.getString(ChipTextViewStyleable.suffix) ?: ""
        if (typedArray.hasValue(ChipTextViewStyleable.nextFocusForwardId)) {
            textInput.nextFocusForwardId =
                typedArray.getResourceId(ChipTextViewStyleable.nextFocusForwardId, View.NO_ID)
        }

        typedArray.recycle()
    }

    /**
     * Always targets the edit field, ignoring direction and the rect.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return textInput.requestFocus()
    }

    /**
     * The callback gets no action id, so it runs for every editor action.
     */
    fun setOnEditorActionListener(callback: () -> Unit) {
        textInput.setOnEditorActionListener { _, _, _ ->
            callback()
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    fun setInputType(type: Int) {
        textInput.inputType = type
    }

    fun setHint(text: CharSequence?) {
        binding.inputLayout.hint = text
    }

    fun setText(text: CharSequence?) {
        textInput.setText(text)
    }

    /**
     * The error text takes priority: with error "Required" visible and a count of "3/10", only the
     * error shows and the count label is hidden. With no visible error and a blank count, the
     * whole details row is hidden.
     */
    private fun updateDetailsVisibility() {
        when {
            binding.hintText.isVisible -> {
                binding.labelText.isVisible = false
                binding.containerLayout.isVisible = true
            }
            characterCount.isNotBlank() -> {
                binding.labelText.isVisible = true
                binding.containerLayout.isVisible = true
            }
            else -> {
                binding.containerLayout.isVisible = false
            }
        }
    }

    fun playAnimation() {
        startAnimation(animation)
    }
    var text: String
        get() = textInput.text.toString()
        set(value) = textInput.setText(value)

    var characterCount: String
        get() = binding.labelText.text.toString()
        set(value) {
            binding.labelText.text = value
            updateDetailsVisibility()
        }

    /**
     * Stored in hintText, so the getter returns whatever that label last received.
     */
    var error: String
        get() = binding.hintText.text.toString()
        set(value) {
            binding.hintText.text = value
            errorVisible = value.isNotBlank()
            updateDetailsVisibility()
        }

    /**
     * The getter reads hintText visibility, so after setting true while showErrorText is false it
     * still returns false, though inputLayout.error was set.
     */
    var errorVisible: Boolean
        get() = binding.hintText.isVisible
        set(value) {
            if (value) {
                // Moves focus to the field whenever an error is shown.
                binding.inputEdit.requestFocus()
            }
            binding.inputLayout.error = if (value) {
                error
            } else {
                null
            }

            binding.hintText.isVisible = value && showErrorText
            updateDetailsVisibility()
        }

    val lineCount: Int
        get() = textInput.lineCount

    /**
     * Restores only this view; the children are restored from the bundled state in
     * onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Without this, the children of several instances, which share ids from the same layout, would
     * write to the same keys in the window's container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        // Collects the children's state into a private array that travels inside this view's own
        // state.
        savedState.viewState = this.saveHierarchyState()
        return savedState
    }

    /**
     * Carries the children's state alongside the superclass state through a Parcel.
     */
    class SavedState : BaseSavedState {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(
                            `in`
                        )
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        var viewState: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(`in`: Parcel) : super(`in`) {
            // Must read in the same order writeToParcel writes: super state first, then the array.
            viewState = `in`.readSparseArray(SavedState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(viewState)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes to the superclass unchanged and child state is skipped.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        val viewState = state.viewState
        // A null array, such as from a state saved without children, leaves the children as they
        // are.
        if (viewState != null) {
            this.restoreHierarchyState(viewState)
        }
    }
}
