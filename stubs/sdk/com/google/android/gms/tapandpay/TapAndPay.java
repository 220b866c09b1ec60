// Stand-in for com.google.android.gms.tapandpay.TapAndPay (play-services-tapandpay, which no
// registry serves): own code, only what the app calls. Hands out a client of the device's wallet.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }

    /** Told when the wallet's tokens change. */
    public interface DataChangedListener {
        void onDataChanged();
    }
}
