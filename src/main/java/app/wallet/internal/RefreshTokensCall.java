/*
 * Calls refreshTokens, binder code 30, with a NameCallback that completes the task object.
 */
package app.wallet.internal;

import remote.RemoteCall;

public final class RefreshTokensCall implements RemoteCall {

    public final WalletClient callback;

    public RefreshTokensCall(WalletClient callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object client, Object task) {
        WalletClient callback = this.callback;
        com.google.android.gms.common.internal.b_2 service = (LegacyBrokerApiService) client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) task;
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) service.D();
        // The answer comes back through onIdReceived, stub code 23, carrying a status and one
        // String.
        proxy.refreshTokens(new NameCallback(callback, completionSource));
    }
}
