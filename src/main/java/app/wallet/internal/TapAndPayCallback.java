/*
 * Declares the forty-three result handlers that TapAndPayCallbackStub calls when the payment
 * service answers through binder. Each handler maps to one transaction code. Every handler except
 * onCleanup takes a Status first, sometimes followed by one payload: a boolean, a String, a byte
 * array, a TokenInfo array or a parcelable response type. Classes such as StringResultCallback
 * override the handler that matches the call they are passed with.
 */
package app.wallet.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.RetrieveInAppPaymentCredentialResponse;
import com.google.android.gms.tapandpay.firstparty.zzab;
import com.google.android.gms.tapandpay.firstparty.zzad;
import com.google.android.gms.tapandpay.firstparty.zzap;
import com.google.android.gms.tapandpay.firstparty.zzg;
import com.google.android.gms.tapandpay.firstparty.zzj;
import com.google.android.gms.tapandpay.firstparty.zzl;
import com.google.android.gms.tapandpay.firstparty.zzn;
import com.google.android.gms.tapandpay.firstparty.zzp;
import com.google.android.gms.tapandpay.firstparty.zzr;
import com.google.android.gms.tapandpay.firstparty.zzt;
import com.google.android.gms.tapandpay.firstparty.zzv;
import com.google.android.gms.tapandpay.firstparty.zzx;
import com.google.android.gms.tapandpay.firstparty.zzz;
import com.google.android.gms.tapandpay.globalactions.GetGlobalActionCardsResponse;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tapandpay.quickaccesswallet.QuickAccessWalletConfig;

/**
 * Extends IInterface, so implementations must supply asBinder.
 */
public interface TapAndPayCallback extends IInterface {
    void onAccountConfig(Status status, QuickAccessWalletConfig quickAccessWalletConfig);

    void onAddResult(Status status, zzr result);

    void onBindComplete(Status status);

    /**
     * Code 52; the bytes come from createByteArray.
     */
    void onBytesResult(Status status, byte[] bytes);

    /**
     * Code 3; PaymentResultCallback overrides this.
     */
    void onBundleResult(Status status, Bundle bundle);

    void onCancelled(Status status);

    void onCardLoaded(Status status, zzz result);

    /**
     * Code 21. As with onEnabled, onReady and onVerified, the boolean is read with
     * ParcelUtil.readBoolean.
     */
    void onCheckResult(Status status, boolean value);

    /**
     * Code 10, the one handler that receives nothing from the parcel.
     */
    void onCleanup();

    void onCleared(Status status);

    void onCompleted(Status status);

    void onCreated(Status status);

    void onCredential(Status status, RetrieveInAppPaymentCredentialResponse retrieveInAppPaymentCredentialResponse);

    void onDataLoaded(Status status, zzp result);

    void onDeleted(Status status);

    void onDetached(Status status);

    void onDetail(Status status, zzad result);

    void onDeviceInfo(Status status, zzt result);

    void onDismissed(Status status);

    void onEnabled(Status status, boolean value);

    void onFinished(Status status);

    void onGlobalActions(Status status, GetGlobalActionCardsResponse getGlobalActionCardsResponse);

    /**
     * Code 23; NameCallback overrides this for refreshTokens.
     */
    void onIdReceived(Status status, String value);

    void onLocked(Status status);

    /**
     * Code 24. This is a different code from onIdReceived, though both carry a String.
     */
    void onNameResult(Status status, String value);

    void onPaymentSetup(Status status, zzj result);

    void onProgress(Status status, zzg result);

    void onPushResult(Status status, zzv result);

    void onReady(Status status, boolean value);

    void onRegistration(Status status, zzn result);

    void onRemoved(Status status);

    void onResponse(Status status, zzl result);

    void onStringResult(Status status, String value);

    void onSuccess(Status status);

    void onTokenRemoved(Status status, String value);

    /**
     * Code 19; StringResultCallback overrides this for listTokens.
     */
    void onTokenSet(Status status, String value);

    void onTokenStatus(Status status, TokenStatus tokenStatus);

    void onTokenUpdated(Status status, zzab result);

    /**
     * Code 50. The array is built with createTypedArray, and TokensCallback converts it to a list.
     */
    void onTokensListed(Status status, TokenInfo[] tokens);

    void onUpdated(Status status);

    void onVerified(Status status, boolean value);

    void onWalletConfig(Status status, zzap result);

    void onWalletInfo(Status status, zzx result);
}
