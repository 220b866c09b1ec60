/*
 * Keeps a LiftOnScrollConstraintLayout's lifted state above and below in step with a
 * NestedScrollView sibling. The state is recomputed when the scroll view moves or resizes and on
 * every nested scroll step. In both paths the layout itself decides, from the scrolling view,
 * whether to lift.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import compose.Keep2

@Keep2
class LiftBehavior : CoordinatorLayout.Behavior<LiftOnScrollConstraintLayout> {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: LiftOnScrollConstraintLayout, dependency: View): Boolean {
        return dependency is NestedScrollView
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: LiftOnScrollConstraintLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Accepting every nested scroll on every axis is what makes onNestedScroll fire.
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: LiftOnScrollConstraintLayout, dependency: View): Boolean {
        syncLiftState(dependency, child)
        // False reports that the behavior did not move or resize the child; only its lifted state
        // changes.
        return false
    }

    /**
     * The first argument is the scrolling view and the second is the layout being updated; a
     * second argument that is not a LiftOnScrollConstraintLayout is ignored.
     */
    private fun syncLiftState(child: View, dependency: View) {
        if (dependency is LiftOnScrollConstraintLayout) {
            dependency.setLiftedStateAbove(dependency.shouldLiftAbove(child))
            dependency.setLiftedStateBelow(dependency.shouldLiftBelow(child))
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: LiftOnScrollConstraintLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        syncLiftState(target, child);
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }
}
