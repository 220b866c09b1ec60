package ui

import androidx.annotation.LayoutRes
import app.base.BaseNavigationFragment

/**
 * A screen with its own toolbar: the toolbar's back action goes to [onNavigateBack], which leaves
 * the screen unless the screen overrides it.
 */
abstract class BaseToolbarFragment(@LayoutRes layoutRes: Int) : BaseNavigationFragment(layoutRes) {

    override fun onToolbarNavigateBack() = onNavigateBack()

    open fun onNavigateBack() = navigateBack()
}
