/*
 * Bottom sheet base that shows a Compose single-choice list of menuItems under a title and hands a
 * result back through navigation. Subclasses supply menuItems, and setResult stores a value in the
 * saved state of the back stack entry for resultFragmentId under resultKey, then dismisses the
 * sheet shortly after. onCreateView tints the window's navigation bar, and onStart colours the
 * sheet with the same lazily loaded colour, opening it fully expanded.
 */
package app.base

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import app.compose.setAppContent
import app.res.R
import androidx.compose.ui.res.stringResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import listmenu.SingleChoiceMenuItemModel
import listmenu.SingleChoiceMenuList
import ui2.StellaCompatibilityTheme

abstract class SingleChoiceMenuBottomSheetFragment(
    @StringRes private val titleRes: Int,
    @IdRes private val resultFragmentId: Int,
    private val resultKey: String
) : BottomSheetDialogFragment() {

    companion object

    /**
     * Lazy so resources and theme are read only after the fragment is attached.
     */
    private val navigationBarColor by lazy {
        resources.getColor(R.color.bottom_sheet_background, context?.theme)
    }

    abstract val menuItems: List<SingleChoiceMenuItemModel>

    private fun dismissDelayed() {
        dismiss()
    }

    protected fun setResult(result: Serializable) {
        // getBackStackEntry throws IllegalArgumentException if resultFragmentId is not on the back
        // stack; dismissal is posted 50 ms later rather than run at once.
        findNavController().getBackStackEntry(resultFragmentId).savedStateHandle[resultKey] = result
        view?.postDelayed(::dismissDelayed, 50L)
    }

    private fun styleBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        bottomSheet.backgroundTintList = ColorStateList.valueOf(navigationBarColor)

        // Set behavior to open it completely
        BottomSheetBehavior.from(bottomSheet).also {
            it.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek
            // height.
            it.skipCollapsed = true
        }
    }

    override fun onStart() {
        super.onStart()
        styleBottomSheet(dialog as BottomSheetDialog)
    }

    private fun applyNavigationBarColor() {
        dialog?.window?.let { window ->
            with(window) {
                // The qualified this reads the fragment's colour; plain navigationBarColor here is
                // the Window property being set.
                navigationBarColor = this@SingleChoiceMenuBottomSheetFragment.navigationBarColor
                WindowCompat.getInsetsController(this, decorView).apply {
                    isAppearanceLightNavigationBars = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyNavigationBarColor()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setAppContent {
                StellaCompatibilityTheme {
                    SingleChoiceMenuList(
                        items = menuItems,
                        title = stringResource(titleRes)
                    )
                }
            }
        }
    }
}
