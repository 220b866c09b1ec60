/*
 * Sends a push-tokenize request to the payment service over binder code 28. The callback is built
 * from the calling activity and request code.
 */
package app.wallet.internal;

import android.app.Activity;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

import remote.RemoteCall;

public final class PushTokenCall implements RemoteCall {

    public final PushTokenizeRequest request;
    public final Activity activity;
    public final int requestCode;

    /**
     * Fields are stored as given. The activity and request code are handed to PushResultCallback
     * when accept runs.
     */
    public PushTokenCall(PushTokenizeRequest request, Activity activity, int requestCode) {
        this.request = request;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object client, Object activityCompletionSource) {
        PushTokenizeRequest pushTokenizeRequest = this.request;
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        com.google.android.gms.common.internal.b_2 service = (LegacyBrokerApiService) client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) activityCompletionSource;
        TapAndPayServiceProxy proxy = (TapAndPayServiceProxy) service.D();
        // Unlike the other calls, the callback here takes the activity and request code rather
        // than the task object.
        proxy.pushToken(pushTokenizeRequest, new PushResultCallback(activity, requestCode));
    }
}
