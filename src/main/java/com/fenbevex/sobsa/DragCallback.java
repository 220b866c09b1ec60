/*
 * Horizontal drag rules for SwipeDismissBehavior, reading its direction, threshold and fade
 * settings at call time. m stores the child's left as originalX, and a, k and l measure everything
 * from it, so m must run first. a clamps positions to a window one width wide, b keeps the top
 * fixed, and k fades alpha as the child moves right. l chooses dismiss or snap-back, calls the
 * helper's F, then either schedules BrokerRepository or notifies the listener directly.
 */
package com.fenbevex.sobsa;

import android.view.View;

import androidx.core.view.l0_2;

public final class DragCallback extends w2.d_2.c_2 {

    /**
     * Left edge stored by m; the bounds in a, k and l are all offsets from it.
     */
    public int originalX;

    public final SwipeDismissBehavior owner;

    public DragCallback(SwipeDismissBehavior owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int a(View child, int left, int dx) {
        int min;
        try {
            boolean isRtl = l0_2.z(child) == 1;
            int minFun;
            int maxFun;
            if (this.owner.swipeDirection == 0) {
                if (isRtl) {
                    // Direction 0 in RTL allows only leftward travel: with originalX 100 and width
                    // 300 the range is -200..100.
                    minFun = this.originalX - child.getWidth();
                    maxFun = this.originalX;
                } else {
                    // Direction 0 in LTR allows only rightward travel: with originalX 100 and
                    // width 300 the range is 100..400.
                    minFun = this.originalX;
                    maxFun = minFun + child.getWidth();
                }
            } else if (this.owner.swipeDirection == 1) {
                if (isRtl) {
                    minFun = this.originalX;
                    maxFun = minFun + child.getWidth();
                } else {
                    minFun = this.originalX - child.getWidth();
                    maxFun = this.originalX;
                }
            } else {
                // Direction 2, or any value other than 0 or 1, allows a full width either way.
                minFun = this.originalX - child.getWidth();
                maxFun = this.originalX + child.getWidth();
            }

            // Clamp into the range: with 100..400, left 50 becomes 100 and left 500 becomes 400.
            min = Math.min(Math.max(minFun, left), maxFun);
        } catch (SwipeDismissBehaviorException swipeDismissBehaviorException) {
            return 0;
        }
        return min;
    }

    @Override
    public final int b(View child, int top, int dy) {
        // Vertical position always stays at the child's current top.
        return child.getTop();
    }

    @Override
    public final int d(View child) {
        return child.getWidth();
    }

    @Override
    public final void j(int state) {
        SwipeDismissBehavior.OnDismissListener listener = this.owner.listener;

        if (listener != null) {
            listener.onDragStateChanged(state);
        }
    }

    @Override
    public final void k(View child, int left, int top, int dx, int dy) {
        int originX = this.originalX;
        float startValue;
        if (Integer.parseInt("0") != 0) {
            startValue = 1.0F;
        } else {
            // The fade window runs from alphaStartDistance to alphaEndDistance of the width past
            // originalX. With the defaults 0 and 0.5, width 300 and originalX 0, this is left
            // 0..150.
            float startAlphaSwipeDistance = (float) originX + (float) child.getWidth() * this.owner.alphaStartDistance;
            originX = this.originalX;
            startValue = startAlphaSwipeDistance;
        }
        float startAlphaSwipeDistance = startValue;
        float endAlphaSwipeDistance = (float) originX + (float) child.getWidth() * this.owner.alphaEndDistance;
        // Only positions right of the start fade; any leftward position stays fully opaque.
        if ((float) left <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if ((float) left >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            // Linear fade: left 75 in a 0..150 window gives fraction 0.5 and alpha 0.5.
            float distance = (float) left - startAlphaSwipeDistance;
            float fractionCovered = distance / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            float clampedAlpha = 0.0F;
            try {
                clampedAlpha = Math.min(Math.max(clampedAlpha, 1.0F - fractionCovered), 1.0F);
            } catch (SwipeDismissBehaviorException swipeDismissBehaviorException) {
            }
            child.setAlpha(clampedAlpha);
        }
    }

    @Override
    public final void l(View child, float xvel, float yvel) {
        boolean dismiss = true;
        int childWidth =  child.getWidth();
        int targetLeft;

        try {
            int currentLeft;
            // A release with zero velocity dismisses once the distance from originalX reaches
            // dragDismissThreshold of the width. Width 300 and threshold 0.5 need 150 pixels on
            // either side.
            if (xvel == (float) 0.0) {

                currentLeft = child.getLeft();
                int startAlphaDistance = Math.round((float) child.getWidth() * this.owner.dragDismissThreshold);
                dismiss = Math.abs(currentLeft - this.originalX) >= startAlphaDistance;
            } else {
                boolean isRtl = l0_2.z(child) == 1;
                // A fling dismisses when it points in an allowed swipe direction
                if (this.owner.swipeDirection == 2) {

                    dismiss = true;
                }
                else if (this.owner.swipeDirection == 0) {

                    // Direction 0 takes positive velocity in LTR and negative velocity in RTL,
                    // matching the side that a allows.
                    dismiss = isRtl ? xvel < 0.0F : xvel > 0.0F;
                } else if (this.owner.swipeDirection != 1) {

                    // Direction values other than 0, 1 and 2 never dismiss by fling.
                    dismiss = false;
                } else if (isRtl) {

                    dismiss = xvel > 0.0F;
                } else {

                    dismiss = xvel < 0.0F;
                }
            }
        } catch (SwipeDismissBehaviorException e) {
            dismiss = false;
        }
        if (dismiss) {
            // A dismissing target lies one full width past originalX on whichever side the child
            // now sits; otherwise the child returns to originalX.
            if (child.getLeft() < this.originalX) {
                targetLeft = this.originalX - childWidth;
            } else {
                targetLeft = this.originalX + childWidth;
            }
        } else {
            targetLeft = this.originalX;
        }
        // If F returns true, BrokerRepository is handed to l0_2.f0 to keep running. Otherwise a
        // dismissal is reported to the listener at once.
        if (this.owner.viewDragHelper.F(targetLeft, child.getTop())) {
            l0_2.f0(child, new BrokerRepository(this.owner, child, dismiss));
        } else if (dismiss && this.owner.listener != null) {
            this.owner.listener.onDismiss(child);
        }
    }

    @Override
    public final boolean m(View child, int pointerId) {
        try {
            // Records the starting left used by later bounds, and returns true unless reading it
            // throws.
            this.originalX = child.getLeft();
        } catch (SwipeDismissBehaviorException swipeDismissBehaviorException) {
            return false;
        }
        return true;
    }
}
