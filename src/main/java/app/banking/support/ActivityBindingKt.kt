/*
 * Lazily binds a ViewBinding to the first child of the activity's content frame, calling bind only
 * on first access and returning the cached binding afterwards.
 */
package app.banking.support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): Lazy<T> {
    return object : Lazy<T> {
        private var cached: T? = null

        override val value: T
            get() {
                // Needs the content view to be set first, because the view that gets bound is
                // child zero of android.R.id.content.
                return cached ?: bind(findContentView()).also { cached = it }
            }

        override fun isInitialized(): Boolean = cached != null

        private fun Activity.findContentView(): View {
            val viewGroup = findViewById<ViewGroup>(android.R.id.content)!!
            return viewGroup.getChildAt(0)
        }
    }
}
