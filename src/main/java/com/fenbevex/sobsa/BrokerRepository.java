/*
 * Runnable scheduled after a release: each run, if the owner's drag helper exists and its k(true)
 * returns true, it hands itself back to l0_2.f0 with the same view. Otherwise it calls onDismiss
 * once, only when dismiss is set and a listener exists.
 */
package com.fenbevex.sobsa;

import android.view.View;

import androidx.core.view.l0_2;

public final class BrokerRepository implements Runnable {

    public final SwipeDismissBehavior owner;

    public final View view;

    public final boolean dismiss;

    public BrokerRepository(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
        this.owner = swipeDismissBehavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public final void run() {
        if (this.owner.viewDragHelper != null && this.owner.viewDragHelper.k(true)) {
            l0_2.f0(this.view, this);
        } else if (this.dismiss && this.owner.listener != null) {
            this.owner.listener.onDismiss(this.view);
        }
    }
}
