/*
 * Sends a view-token request over binder code 79, with a PaymentResultCallback that completes the
 * task object when the Bundle result arrives.
 */
package app.wallet.internal;

import com.google.android.gms.tapandpay.issuer.ViewTokenRequest;

import remote.RemoteCall;

public final class ViewTokenCall implements RemoteCall {

    public final ViewTokenRequest request;
    public final WalletClient callback;

    /**
     * Takes the callback first and the request second, the reverse of the field order.
     */
    public ViewTokenCall(WalletClient callback, ViewTokenRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void accept(Object _client, Object _task) {
        WalletClient callback = this.callback;
        ViewTokenRequest request = this.request;
        com.google.android.gms.common.internal.b_2 client = (LegacyBrokerApiService) _client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) _task;
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) client.D();
        // Any exception from the binder call propagates out of accept unchecked.
        proxy.viewToken(request, new PaymentResultCallback(callback, completionSource));
    }
}
