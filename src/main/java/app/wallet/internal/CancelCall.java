/*
 * Sends a cancel request to the payment service through the proxy returned by D(), then calls
 * c(null) on the task object.
 */
package app.wallet.internal;

import remote.RemoteCall;
import remote.RemoteCallback;
import request.CancelRequest;

public final class CancelCall implements RemoteCall {

    public final RemoteCallback callback;

    public CancelCall(RemoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object client, Object activityCompletionSource) {
        RemoteCallback callback = this.callback;
        com.google.android.gms.common.internal.b_2 service = (LegacyBrokerApiService) client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) activityCompletionSource;
        // The request is built from null and the stored callback, and it is what the proxy writes
        // as the callback binder.
        CancelRequest cancelRequest = new CancelRequest(null, callback);
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) service.D();
        proxy.cancelRequest(cancelRequest);
        // Runs only after cancelRequest returns, since the binder call blocks. If that call
        // throws, c is never reached and the error propagates to the caller.
        completionSource.c(null);
    }
}
