/*
 * Completes the stored task with the status and String delivered to onIdReceived, which the stub
 * dispatches for code 23.
 */
package app.wallet.internal;

import com.google.android.gms.common.api.Status;
import remote.ResultHelper;

final class NameCallback extends BaseCallback {

    final com.google.android.gms.tasks.j_2 task;

    NameCallback(WalletClient callback, com.google.android.gms.tasks.j_2 task) {
        this.task = task;
    }

    @Override
    public final void onIdReceived(Status status, String value) {
        ResultHelper.complete(status, value, task);
    }
}
