/*
 * Provides a base bottom sheet that inflates an optional layout and sends the system back key to
 * an overridable handler instead of the dialog's own dismissal. On every start, it expands the
 * sheet (optionally to full height), skips the collapsed state and applies the draggable flag.
 * Once the view exists, subclasses get onViewsReady and then onSheetContentReady. Snackbar helpers
 * anchor messages either to a given fragment or to this sheet's own view.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.banking.support.toErrorMessage
import app.snackbar.AppSnackbar
import app.snackbar.AppSnackbar.Style as Mode
import app.snackbar.AppSnackbar.Style.ERROR
import app.snackbar.AppSnackbar.Style.SUCCESS
import app.text3.resolveString
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

/**
 * When layoutId is null, onCreateView returns no view, so onViewCreated and the two ready hooks do
 * not run unless a subclass supplies its own view.
 */
open class BaseBottomSheetFragment constructor(
    @LayoutRes private var layoutId: Int? = null,
    private var fullHeight: Boolean = true,
    private var draggable: Boolean = true
) : BottomSheetDialogFragment() {

    protected val navigator: DeepLinkRouter by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onBackPressed skips super, so the back key never dismisses the sheet on its own; only
        // handleBackPress decides, and overriding it can keep the sheet open.
        return object : BottomSheetDialog(requireContext(), theme) {
            @SuppressLint("MissingSuperCall")
            override fun onBackPressed() {
                handleBackPress()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, and again on every start. The cast holds
        // because onCreateDialog always returns a BottomSheetDialog.
        configureBottomSheet(dialog as BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutId?.let { inflater.inflate(it, container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewsReady always runs before onSheetContentReady.
        onViewsReady()
        onSheetContentReady()
    }

    open fun onViewsReady() {}

    open fun onSheetContentReady() {}

    protected open fun handleBackPress() {
        dismiss()
    }

    /**
     * If the design_bottom_sheet container is not found, nothing is changed. With skipCollapsed
     * set, dragging the expanded sheet down skips the collapsed state and hides it.
     */
    private fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.apply {
            if (fullHeight) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            BottomSheetBehavior.from(this).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = draggable
            }
        }
    }

    /**
     * A non-null fragment anchors the snackbar to that fragment; otherwise requireView() is used,
     * which throws if this sheet's view does not exist.
     */
    protected fun showMessage(
        fragment: Fragment? = null,
        message: String,
        messageMode: Mode
    ) {
        (if (fragment != null) AppSnackbar.Builder(fragment) else AppSnackbar.Builder(requireView()))
            .setMessage(message)
            .setMode(messageMode)
            .show()
    }

    /**
     * The throwable is mapped by toErrorMessage and resolved against this fragment's resources
     * before it is shown in the ERROR style.
     */
    protected open fun showError(fragment: Fragment? = null, error: Throwable) {
        val resourceError = error.toErrorMessage()
        showMessage(
            fragment,
            resourceError.resolveString(resources),
            ERROR
        )
    }

    protected fun showSuccessMessage(fragment: Fragment?, message: String) {
        showMessage(fragment, message, SUCCESS)
    }
}
