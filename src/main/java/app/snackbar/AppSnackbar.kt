/*
 * Shows a notification bar at the top of a CoordinatorLayout, built on Material's transient bar.
 * The Builder collects the message, style and close-button flag, finds the nearest
 * CoordinatorLayout ancestor, builds the content view and creates the bar. The bar's own duration
 * is set to indefinite, so only this class's countdown ends it: show() starts that countdown, and
 * when it finishes the content slides out and the bar is dismissed. Swipe dismissal is opt-in
 * through enableSwipeDismiss().
 */
package app.snackbar

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.solvevia.banking.uilibrary.ui.snackbar.internal.NotificationSnackbarView
import com.solvevia.banking.uilibrary.ui.snackbar.internal.SnackbarCallback
import com.solvevia.banking.uilibrary.ui.snackbar.internal.SnackbarTimer
import com.google.android.material.behavior.SwipeDismissBehavior as SwipeDismissDragBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import ui.widget.setGravity

class AppSnackbar private constructor(
    parent: ViewGroup,
    private val content: NotificationSnackbarView,
) : BaseTransientBottomBar<AppSnackbar>(parent, content, content) {

    /**
     * Holds the countdown for the current showing; each show() replaces it.
     */
    private var timer: CountDownTimer? = null

    // Display time handled by the own timer; the base bar itself stays indefinite.
    private var duration = 5000L

    init {
        // The largest possible elevation makes the bar draw above its sibling views.
        view.z = Float.MAX_VALUE
        view.setGravity(Gravity.TOP)
        view.setBackgroundColor(view.resources.getColor(android.R.color.transparent, null))
        addCallback(SnackbarCallback())
    }

    override fun show() {
        super.show()

        // Cancels an earlier countdown so a repeated show() cannot be dismissed early by an older
        // timer.
        timer?.cancel()
        timer = SnackbarTimer(duration) { scheduleDismiss() }.start()
    }

    private fun scheduleDismiss() {
        // dismiss() runs only once the slide-out has finished.
        content.slideOut { dismiss() }
    }

    fun onSwipeDismiss() {
        content.hideOffscreen()
    }

    /**
     * The cast throws ClassCastException if the bar's layout params are not
     * CoordinatorLayout.LayoutParams.
     */
    fun enableSwipeDismiss() {
        content.slideIn()
        SwipeDismissDragBehavior<View>().apply {
            setSwipeDirection(2)
            listener = object : SwipeDismissDragBehavior.OnDismissListener {
                override fun onDismiss(view: View) {
                    // A swipe only hides the content offscreen and does not call dismiss() here.
                    this@AppSnackbar.onSwipeDismiss()
                }

                override fun onDragStateChanged(state: Int) {}
            }
        }.also {
            (view.layoutParams as CoordinatorLayout.LayoutParams).behavior = it
        }
    }

    class Builder {
        private var mode: Style = Style.ERROR

        private var showCloseButton = false
        private var defaultDuration = 5000L
        private var errorDuration = 10_000L

        private var message = ""
        private var actionText: String? = null
        private var actionCallback: (() -> Unit)? = null

        private val view: View
        private val parentView: ViewGroup?

        constructor(view: View) {
            this.view = view
            parentView = findParentView(view)
        }

        constructor(fragment: Fragment) {
            view = fragment.requireView()
            // If the fragment's own hierarchy has no CoordinatorLayout, the parent fragment's view
            // is searched instead; requireView() throws if a view has not been created.
            parentView = findParentView(fragment.requireView())
                ?: findParentView(fragment.parentFragment?.requireView())
        }

        /**
         * Recursively climbs the parents and returns the first CoordinatorLayout, which may be the
         * view itself; it yields null for null input or when it reaches a parent that is not a
         * View.
         */
        private fun findParentView(view: View?): ViewGroup? {
            if (view is CoordinatorLayout) return view
            return view?.parent?.let { parent ->
                if (parent is View) findParentView(parent) else null
            }
        }

        fun enableCloseButton(): Builder {
            showCloseButton = true
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMode(mode: Style): Builder {
            this.mode = mode
            return this
        }

        fun show() {
            // With no CoordinatorLayout found, nothing is shown and no error is raised.
            parentView ?: return

            val context = parentView.context
            val snackbarView = NotificationSnackbarView(context).apply {
                showNotification(
                    message = message,
                    actionLabel = actionText,
                    onActionClick = actionCallback,
                    mode = mode,
                    showCloseButton = showCloseButton
                )
            }

            AppSnackbar(parentView, snackbarView).apply {
                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
                // For example, ERROR stays for 10_000 ms, while SUCCESS and INFORMATION stay for
                // 5000 ms.
                duration = if (mode == Style.ERROR) errorDuration else defaultDuration
            }.show()
        }
    }

    enum class Style {
        SUCCESS,
        INFORMATION,
        ERROR
    }

    companion object
}
