// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient (play-services-tapandpay, which no
// registry serves): own code, only what the app calls. The device has no wallet: the token list is
// empty, wallet and hardware ids and token views fail, and a push request adds nothing.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.ViewTokenRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class TapAndPayClient {

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context;
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        // No wallet, so no data ever changes.
    }

    public Task<String> getActiveWalletId() {
        return Tasks.forException(new IllegalStateException("No wallet available"));
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forException(new IllegalStateException("No wallet available"));
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(Collections.<TokenInfo>emptyList());
    }

    public Task<PendingIntent> viewToken(ViewTokenRequest request) {
        return Tasks.forException(new IllegalStateException("No wallet available"));
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        // No wallet to push the card to.
    }
}
