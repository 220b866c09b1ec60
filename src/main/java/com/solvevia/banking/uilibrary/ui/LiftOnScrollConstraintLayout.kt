/*
 * Raises two child views of a ConstraintLayout, one above and one below a NestedScrollView, by
 * giving them an elevation whenever the scroll content is away from its top or bottom edge. The
 * three view ids come from XML attributes. The scroll view is found lazily by id and held in a
 * weak reference that is dropped on detach. The should-lift checks work out the wanted state, and
 * the setLiftedState methods apply it, writing elevation only when the cached state changes.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import compose.Keep2
import app.res.values.ChipTextViewStyleable
import app.res.values.DimenRes
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads
import ui.widget.runWhenAttached

/**
 * A [ConstraintLayout] which works with [LiftBehavior]
 */
@Keep2
class LiftOnScrollConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    /**
     * Ids read from XML; any left unset stay View.NO_ID, which makes the matching should-lift
     * check return false.
     */
    private val scrollViewId: Int
    private val aboveViewId: Int
    private val belowViewId: Int

    private val elevationAbove: Float
    private val elevationBelow: Float

    /**
     * Last applied states; both start false, so a first call with false leaves the view's
     * elevation as it is.
     */
    private var liftedStateAbove: Boolean = false
    private var liftedStateBelow: Boolean = false

    private var scrollViewRef: WeakReference<NestedScrollView>? = null

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, ChipTextViewStyleable.liftOnScrollConstraintLayout)
        scrollViewId = styledAttrs.getResourceId(ChipTextViewStyleable.liftOnScrollConstraintLayout_scrollViewId, View.NO_ID)
        aboveViewId = styledAttrs.getResourceId(ChipTextViewStyleable.liftOnScrollConstraintLayout_aboveViewId, View.NO_ID)
        belowViewId = styledAttrs.getResourceId(ChipTextViewStyleable.liftOnScrollConstraintLayout_belowViewId, View.NO_ID)

        elevationAbove = resources.getDimensionPixelSize(DimenRes.liftElevationAbove).toFloat()
        elevationBelow = resources.getDimensionPixelSize(DimenRes.liftElevationBelow).toFloat()

        styledAttrs.recycle()
    }

    /**
     * Returns `true` if the view above the scrolling content should be lifted, i.e. the content is not scrolled to its top.
     *
     * @param nestedScrollView The [NestedScrollView] component. See [LiftBehavior].
     */
    fun shouldLiftAbove(nestedScrollView: View?): Boolean {
        // With no scroll view found there is nothing to measure, so the check returns false.
        val scrollView = findScrollView(nestedScrollView) ?: return false
        val scrollTopIsReached = scrollView.scrollY == 0
        return aboveViewId != View.NO_ID && !scrollTopIsReached
    }

    /**
     * Returns `true` if the view below the scrolling content should be lifted, i.e. the content is not scrolled to its bottom.
     *
     * @param nestedScrollView The [NestedScrollView] component. See [LiftBehavior].
     */
    fun shouldLiftBelow(nestedScrollView: View?): Boolean {
        val scrollView = findScrollView(nestedScrollView) ?: return false
        val childCount = scrollView.childCount
        // The content bottom is compared with the visible bottom: with a last child ending at
        // 1000, a height of 600 and scrollY 400, 1000 - 1000 = 0 counts as bottom reached; at
        // scrollY 300 the result is 100 and the view below lifts.
        val scrollBottomIsReached = scrollView.getChildAt(childCount - 1).bottom - (scrollView.height + scrollView.scrollY) <= 0
        return belowViewId != View.NO_ID && !scrollBottomIsReached
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        runWhenAttached {
            // Null is passed, so the scroll view can only be found by id through the parent.
            setLiftedStateAbove(shouldLiftAbove(null))
            setLiftedStateBelow(shouldLiftBelow(null))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the reference makes the next findScrollView call look the scroll view up again
        // after a re-attach.
        clearScrollViewRef()
    }

    fun setLiftedStateAbove(state: Boolean) {
        if (liftedStateAbove != state) {
            liftedStateAbove = state
            findViewById<View>(aboveViewId).apply {
                elevation = if (state) elevationAbove else 0f
            }
        }
    }

    fun setLiftedStateBelow(state: Boolean) {
        if (liftedStateBelow != state) {
            liftedStateBelow = state
            findViewById<View>(belowViewId).apply {
                elevation = if (state) elevationBelow else 0f
            }
        }
    }

    override fun getBehavior(): LiftBehavior {
        return LiftBehavior()
    }

    private fun findScrollView(nestedScrollView: View?): NestedScrollView? {
        // The id lookup runs only while nothing is cached, searching the given view's subtree
        // first and then the parent's. When no id is set, or the cached reference has been cleared
        // by the collector, the given view itself is used if it is a NestedScrollView.
        if (scrollViewRef == null && scrollViewId != View.NO_ID) {
            val parent = parent
            val nestedScroll = (nestedScrollView?.findViewById<NestedScrollView>(scrollViewId)
                ?: if (parent is ViewGroup) parent.findViewById<NestedScrollView>(scrollViewId) else null)
            if (nestedScroll != null) {
                scrollViewRef = WeakReference(nestedScroll)
            }
        }
        return scrollViewRef?.get() ?: nestedScrollView as? NestedScrollView
    }

    private fun clearScrollViewRef() {
        scrollViewRef?.clear()
        scrollViewRef = null
    }
}
