/*
 * Accessibility dismiss command for SwipeDismissBehavior. When the owner allows it, it passes the
 * view and plus or minus its width to l0_2.W, sets alpha to 0, notifies the listener and returns
 * true.
 */
package com.fenbevex.sobsa;

import android.view.View;

import androidx.core.view.l0_2;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ContinentItemView implements AccessibilityViewCommand {
    public final SwipeDismissBehavior owner;

    public ContinentItemView(SwipeDismissBehavior behavior) {
        this.owner = behavior;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        if (!this.owner.canSwipeDismiss(view)) {
            return false;
        }
        boolean isRtl = l0_2.z(view) == 1;
        boolean isRtlLeft = this.owner.swipeDirection == 0 && isRtl;
        boolean isRtlRight = this.owner.swipeDirection == 1 && !isRtl;
        // The width is negated when direction 0 meets RTL or direction 1 meets LTR. For example,
        // width 300 in RTL with direction 0 passes -300.
        if (isRtlLeft || isRtlRight) {
            l0_2.W(view, -view.getWidth());
        } else {
            l0_2.W(view, view.getWidth());
        }

        view.setAlpha((float)0);
        if (this.owner.listener != null) {
            this.owner.listener.onDismiss(view);
        }

        return true;
    }
}
