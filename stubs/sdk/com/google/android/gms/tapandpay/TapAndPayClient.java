// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient (play-services-tapandpay, which no
// registry serves): own code, only what the app calls. The device's wallet, one for each running
// app: it has an id and a hardware id, holds the cards pushed to it as active tokens (named by the
// request's display name and last digits) and tells its listeners when its tokens change. It has
// no screens, so a token can't be viewed. A card its user adds in the wallet itself waits there for
// the bank's verification (addCardInWallet, which the tests call as the wallet's user).
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.ViewTokenRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapAndPayClient {

    /** The state of a token the wallet can pay with. */
    static final int TOKEN_STATE_ACTIVE = 5;
    /** The state of a token that waits for the bank's verification of its card. */
    static final int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;

    private static final Map<Context, Wallet> WALLETS = new WeakHashMap<>();

    private final Wallet wallet;

    TapAndPayClient(Context context) {
        synchronized (WALLETS) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Wallet existing = WALLETS.get(app);
            if (existing == null) {
                existing = new Wallet();
                WALLETS.put(app, existing);
            }
            wallet = existing;
        }
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        wallet.listeners.add(listener);
    }

    public Task<String> getActiveWalletId() {
        return Tasks.forResult(wallet.id);
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(wallet.hardwareId);
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(new ArrayList<>(wallet.tokens));
    }

    public Task<PendingIntent> viewToken(ViewTokenRequest request) {
        return Tasks.forException(new IllegalStateException("The wallet has no screen to show a token"));
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        String lastDigits = request.getLastDigits();
        wallet.tokens.add(new TokenInfo(UUID.randomUUID().toString(), request.getDisplayName(), lastDigits,
                String.valueOf(1000 + (int) (Math.random() * 9000)), TOKEN_STATE_ACTIVE, request.getDisplayName()));
        for (TapAndPay.DataChangedListener listener : wallet.listeners) {
            listener.onDataChanged();
        }
    }

    /** The wallet's user adds a card in the wallet: its token waits for the bank's verification. */
    public void addCardInWallet(String displayName, String lastDigits) {
        wallet.tokens.add(new TokenInfo(UUID.randomUUID().toString(), displayName, lastDigits,
                String.valueOf(1000 + (int) (Math.random() * 9000)), TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION, displayName));
        for (TapAndPay.DataChangedListener listener : wallet.listeners) {
            listener.onDataChanged();
        }
    }

    private static final class Wallet {
        final String id = UUID.randomUUID().toString();
        final String hardwareId = UUID.randomUUID().toString();
        final List<TokenInfo> tokens = new CopyOnWriteArrayList<>();
        final List<TapAndPay.DataChangedListener> listeners = new CopyOnWriteArrayList<>();
    }
}
