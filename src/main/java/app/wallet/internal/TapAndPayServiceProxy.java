/*
 * Client-side proxy that encodes six payment-service calls as binder transactions. Each method
 * takes a parcel stamped with the interface token by createRequest, writes the request parcelable
 * if there is one and then the callback binder, and hands the parcel to transact with its method
 * code. The methods return nothing, so any result must arrive through the callback.
 */
package app.wallet.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.ViewTokenRequest;

/**
 * A proxy class implementing the ITapAndPayService binder interface.
 */
public final class TapAndPayServiceProxy extends BaseBinderProxy implements IInterface {
    /**
     * Package-private, so only code in this package can create a proxy.
     */
    TapAndPayServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.tapandpay.internal.ITapAndPayService");
    }

    public final void viewToken(ViewTokenRequest viewTokenRequest, TapAndPayCallback tapAndPayCallback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeParcelable(createRequest, viewTokenRequest);
        ParcelUtil.writeInterface(createRequest, tapAndPayCallback);
        // transact recycles the parcel whether the call succeeds or fails, so it must not be used
        // after this line.
        transact(79, createRequest);
    }

    public final void listTokens(TapAndPayCallback tapAndPayCallback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeInterface(createRequest, tapAndPayCallback);
        // Code 21; the callback is the only argument.
        transact(21, createRequest);
    }

    public final void refreshTokens(TapAndPayCallback tapAndPayCallback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeInterface(createRequest, tapAndPayCallback);
        transact(30, createRequest);
    }

    public final void fetchStatus(TapAndPayCallback callback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeInterface(createRequest, callback);
        transact(74, createRequest);
    }

    public final void pushToken(PushTokenizeRequest tokenRequest, TapAndPayCallback callback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeParcelable(createRequest, tokenRequest);
        ParcelUtil.writeInterface(createRequest, callback);
        transact(28, createRequest);
    }

    public final void cancelRequest(TapAndPayCallback callback) {
        Parcel createRequest = createRequest();
        ParcelUtil.writeInterface(createRequest, callback);
        transact(10, createRequest);
    }
}
