/*
 * CoordinatorLayout.c_2 subclass that lets its child be dragged or flung sideways and dismissed. k
 * records whether a gesture began on the child and, only then, creates the w2.d_2 helper with
 * dragCallback on first use and passes the event to its G. D passes events to z only once that
 * helper exists. l registers an accessibility dismiss backed by ContinentItemView, and the public
 * fields set the thresholds that DragCallback reads.
 */
package com.fenbevex.sobsa;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.l0_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.c_2<V> {
    public float sensitivity = 0.0F;
    public boolean useSensitivity;
    public boolean touchStartedInChild;

    public OnDismissListener listener;

    public w2.d_2 viewDragHelper;
    /**
     * With 0 or 1, dragging is limited to one side depending on layout direction. Any other value
     * allows both sides for dragging, but only 2 also allows fling dismissal.
     */
    public int swipeDirection = 2;
    /**
     * Fraction of the width that a release with zero velocity must cover to dismiss.
     */
    public float dragDismissThreshold = 0.5F;

    /**
     * Fractions of the width where fading starts and where alpha reaches 0.
     */
    public float alphaStartDistance = 0.0F;

    public float alphaEndDistance = 0.5F;
    public final DragCallback dragCallback = new DragCallback(this);

    @Override
    public boolean D(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            // Until k has dispatched a gesture there is no helper, so D returns false.
            if(viewDragHelper != null) {
                viewDragHelper.z(event);
                return true;
            }
        }
        catch(SwipeDismissBehaviorException swipeDismissBehaviorException)
        {
            // Just return false here
        }
        return false;
    }

    @Override
    public boolean k(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        try {
            // Move events reuse the earlier decision. A down event recomputes it, and up (1) or
            // cancel (3) clears it, while that releasing event itself is still dispatched with the
            // prior value.
            boolean dispatchEventToHelper = this.touchStartedInChild;
            switch (event.getActionMasked()) {
                case 0:
                    // The result of parent.B for the down point decides whether this gesture goes
                    // to the helper.
                    dispatchEventToHelper = parent.B(child, (int) event.getX(), (int) event.getY());
                    this.touchStartedInChild = dispatchEventToHelper;
                    break;
                case 1:
                case 3:
                    this.touchStartedInChild = false;
            }

            if (dispatchEventToHelper) {
                try {
                    if (this.viewDragHelper == null) {
                        // Built once, on the first dispatched gesture; sensitivity is used only
                        // when useSensitivity is set at that moment.
                        this.viewDragHelper = this.useSensitivity ? w2.d_2.l(parent, this.sensitivity, this.dragCallback) : w2.d_2.m(parent, this.dragCallback);
                    }
                } catch (SwipeDismissBehaviorException e) {
                }

                return viewDragHelper.G(event);
            } else {
                return false;
            }
        } catch (SwipeDismissBehaviorException e) {
            return false;
        }
    }

    @Override
    public boolean l(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        boolean handled = super.l(parent, child, layoutDirection);
        // Only when l0_2.x reports 0: it sets 1 through y0, passes 1048576 to h0, and adds
        // ACTION_DISMISS if canSwipeDismiss allows.
        if (l0_2.x(child) == 0) {
            l0_2.y0(child, 1);
            l0_2.h0(child, 1048576);
            if (this.canSwipeDismiss(child)) {
                l0_2.j0(child, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS, null, new ContinentItemView(this));
            }
        }

        return handled;
    }

    public void setListener(@Nullable OnDismissListener listener) {
        try {
            this.listener = listener;
        } catch (SwipeDismissBehaviorException e) {
        }
    }

    /**
     * Consulted by l and ContinentItemView before the accessibility dismiss; the drag path in
     * DragCallback does not call it.
     */
    public boolean canSwipeDismiss(@NonNull View child) {
        return true;
    }


    public void setSwipeDirection(int direction) {
        try {
            this.swipeDirection = direction;
        } catch (SwipeDismissBehaviorException e) {
        }
    }

    /**
     * Called by DragCallback, BrokerRepository and ContinentItemView; a null listener simply skips
     * notification.
     */
    public interface OnDismissListener {
        void onDismiss(View view);

        void onDragStateChanged(int state);
    }

}
