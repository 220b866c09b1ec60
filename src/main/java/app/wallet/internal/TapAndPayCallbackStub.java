/*
 * Receives callback transactions from the payment service and turns each into a call on one
 * TapAndPayCallback handler. The constructor hands the callbacks descriptor to BaseCallbackStub.
 * dispatchTransaction then decodes the parcel by code: it reads a Status, then the payload the
 * handler needs, and invokes the matching method, which subclasses must implement. Codes without a
 * case are reported as unhandled by returning false.
 */
package app.wallet.internal;

import android.os.Bundle;
import android.os.Parcel;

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

public abstract class TapAndPayCallbackStub extends BaseCallbackStub implements TapAndPayCallback {
    /**
     * Every subclass gets the same descriptor, the callbacks interface name rather than the
     * service's own.
     */
    public TapAndPayCallbackStub() {
        super("com.google.android.gms.tapandpay.internal.ITapAndPayServiceCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes run from 2 to 52 with gaps, and each of the forty-three handlers has exactly one
        // code. For example, 19 goes to onTokenSet and 23 to onIdReceived, though both read a
        // Status and a String.
        switch (code) {
            case 2:
                // Single-Status handlers read only the Status, so nothing after it in data is
                // consumed.
                onCreated(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 3:
                // The Bundle is read with its own CREATOR through the same helper as the other
                // parcelables.
                onBundleResult(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
                break;
            case 4:
                onDataLoaded(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzp.CREATOR));
                break;
            case 5:
                onSuccess(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 6:
                onFinished(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 8:
                onPaymentSetup(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzj.CREATOR));
                break;
            case 9:
                onDetached(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 10:
                // Code 10 calls onCleanup without reading anything from data.
                onCleanup();
                break;
            case 11:
                // Booleans go through ParcelUtil.readBoolean rather than a Parcel method; codes
                // 11, 13, 21 and 49 use it.
                onEnabled(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readBoolean(data));
                break;
            case 12:
                onCleared(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 13:
                onReady(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readBoolean(data));
                break;
            case 14:
                onRemoved(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 15:
                onResponse(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzl.CREATOR));
                break;
            case 17:
                // Code 17 carries a credential response. There is no case 16, so a transaction
                // with that code falls to default.
                onCredential(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, RetrieveInAppPaymentCredentialResponse.CREATOR));
                break;
            case 18:
                // Strings are read with Parcel.readString, which can give null; codes 18, 19, 23,
                // 24 and 43 take this path.
                onTokenRemoved(ParcelUtil.readParcelable(data, Status.CREATOR), data.readString());
                break;
            case 19:
                onTokenSet(ParcelUtil.readParcelable(data, Status.CREATOR), data.readString());
                break;
            case 20:
                onTokenStatus(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, TokenStatus.CREATOR));
                break;
            case 21:
                onCheckResult(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readBoolean(data));
                break;
            case 22:
                onDismissed(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 23:
                onIdReceived(ParcelUtil.readParcelable(data, Status.CREATOR), data.readString());
                break;
            case 24:
                onNameResult(ParcelUtil.readParcelable(data, Status.CREATOR), data.readString());
                break;
            case 25:
                onDeleted(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 27:
                onDetail(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzad.CREATOR));
                break;
            case 28:
                onCardLoaded(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzz.CREATOR));
                break;
            case 29:
                onBindComplete(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 30:
                // Codes 30 and 31 read zzr and zzn payloads, each rebuilt through its own CREATOR.
                onAddResult(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzr.CREATOR));
                break;
            case 31:
                onRegistration(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzn.CREATOR));
                break;
            case 35:
                // Code 35 is followed by a gap at 36 and 37; the next handled code is 38.
                onTokenUpdated(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzab.CREATOR));
                break;
            case 38:
                onCompleted(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 39:
                onPushResult(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzv.CREATOR));
                break;
            case 40:
                onUpdated(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 41:
                onWalletConfig(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzap.CREATOR));
                break;
            case 42:
                onGlobalActions(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, GetGlobalActionCardsResponse.CREATOR));
                break;
            case 43:
                onStringResult(ParcelUtil.readParcelable(data, Status.CREATOR), data.readString());
                break;
            case 44:
                onCancelled(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 45:
                onLocked(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            case 46:
                onWalletInfo(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzx.CREATOR));
                break;
            case 47:
                // QuickAccessWalletConfig and GetGlobalActionCardsResponse come from other
                // tapandpay packages but decode the same way, through their CREATOR.
                onAccountConfig(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, QuickAccessWalletConfig.CREATOR));
                break;
            case 48:
                onDeviceInfo(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzt.CREATOR));
                break;
            case 49:
                onVerified(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readBoolean(data));
                break;
            case 50:
                // The only array of parcelables: createTypedArray rebuilds each TokenInfo with its
                // CREATOR.
                onTokensListed(ParcelUtil.readParcelable(data, Status.CREATOR), data.createTypedArray(TokenInfo.CREATOR));
                break;
            case 51:
                onProgress(ParcelUtil.readParcelable(data, Status.CREATOR), ParcelUtil.readParcelable(data, zzg.CREATOR));
                break;
            case 52:
                // Raw bytes are read with createByteArray.
                onBytesResult(ParcelUtil.readParcelable(data, Status.CREATOR), data.createByteArray());
                break;
            // Unhandled codes fall here and return false. These include 1, 7, 16, 26, 32 to 34,
            // 36, 37 and anything above 52.
            default:
                return false;
        }
        // Reached only after a case ran, telling the caller the transaction was consumed.
        return true;
    }
}
