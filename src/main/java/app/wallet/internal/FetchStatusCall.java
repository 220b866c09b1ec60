/*
 * Calls fetchStatus on the proxy, binder code 74, passing a TokensCallback tied to the task
 * object.
 */
package app.wallet.internal;

import remote.RemoteCall;

public final class FetchStatusCall implements RemoteCall {

    public final WalletClient callback;

    public FetchStatusCall(WalletClient callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object client, Object task) {
        WalletClient callback = this.callback;
        com.google.android.gms.common.internal.b_2 service = (LegacyBrokerApiService) client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) task;
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) service.D();
        // The reply arrives through onTokensListed, which TokensCallback overrides to turn the
        // token array into a list.
        proxy.fetchStatus(new TokensCallback(callback, completionSource));
    }
}
