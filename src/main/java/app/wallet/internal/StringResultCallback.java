/*
 * Completes the stored task with the status and String received by onTokenSet, which the stub
 * dispatches for code 19.
 */
package app.wallet.internal;

import com.google.android.gms.common.api.Status;
import remote.ResultHelper;

final class StringResultCallback extends BaseCallback {

    final com.google.android.gms.tasks.j_2 task;

    StringResultCallback(WalletClient callback, com.google.android.gms.tasks.j_2 task) {
        this.task = task;
    }

    @Override
    public final void onTokenSet(Status status, String value) {
        ResultHelper.complete(status, value, task);
    }
}
