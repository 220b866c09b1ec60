/*
 * Completes the stored task with the status and a list made from the token array that
 * onTokensListed receives for code 50.
 */
package app.wallet.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import remote.ResultHelper;

final class TokensCallback extends BaseCallback {

    final com.google.android.gms.tasks.j_2 task;

    TokensCallback(WalletClient callback, com.google.android.gms.tasks.j_2 task) {
        this.task = task;
    }

    @Override
    public final void onTokensListed(Status status, TokenInfo[] tokens) {
        ResultHelper.complete(status, TokenInfoUtil.toList(tokens), task);
    }
}
