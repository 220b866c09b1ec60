/*
 * Base dialog fragment that shows a Compose bottom sheet menu, titled from titleResId and filled
 * from getMenuItems. Subclasses supply those two members. It tints the navigation bar and the
 * sheet with the same background color, and on start forces the sheet fully open with no collapsed
 * stop.
 */
package app.base

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import baseui.R
import bottomsheet2.BottomSheetListItem
import bottomsheet2.BottomSheetMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.compose.setAppContent
import androidx.compose.ui.res.stringResource

abstract class BaseBottomSheetMenuFragment : BottomSheetDialogFragment() {

    abstract val titleResId: Int
    abstract fun getMenuItems(): List<BottomSheetListItem>

    /**
     * Resolved on first use, which needs the fragment to be attached for resources.
     */
    private val navigationBarColor by lazy {
        resources.getColor(R.color.bottom_sheet_background, context?.theme)
    }

    private fun applyNavigationBarStyle() {
        // Returns without styling when the dialog or its window is not yet available.
        val window = dialog?.window ?: return
        window.navigationBarColor = navigationBarColor
        // A light navigation bar appearance draws dark icons against the sheet color.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyNavigationBarStyle()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setAppContent {
                BottomSheetMenu(
                    label = stringResource(titleResId),
                    items = getMenuItems(),
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Assumes the dialog is a BottomSheetDialog; any other type makes this cast throw.
        val dialog = dialog as BottomSheetDialog
        // If the sheet container is not found, tint and expansion are both skipped.
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        sheet.backgroundTintList = android.content.res.ColorStateList.valueOf(navigationBarColor)
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek
            // height.
            skipCollapsed = true
        }
    }

    /**
     * Default dismisses the sheet; subclasses may override it.
     */
    protected open fun onSheetReady() {
        dismiss()
    }
}
