/*
 * Completes its task when a Bundle result arrives, which the stub dispatches for code 3.
 */
package app.wallet.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import remote.ResultHelper;

final class PaymentResultCallback extends BaseCallback {

    final com.google.android.gms.tasks.j_2 task;

    PaymentResultCallback(WalletClient callback, com.google.android.gms.tasks.j_2 task) {
        this.task = task;
    }

    @Override
    public final void onBundleResult(Status status, Bundle bundle) {
        // If status.v() is true, Status.I4 replaces the incoming status. The value passed along is
        // status.r().
        ResultHelper.complete(status.v() ? Status.I4 : status, status.r(), task);
    }
}
