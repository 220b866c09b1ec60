/*
 * Loads the stored credential packet and wraps its text in a KeyInfo, then copies that KeyInfo
 * into a SessionState. call must run before configure, or configure copies null.
 */
package app.auth;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class CredentialLoader implements ConfigurableCallable {

    public final Context context;

    public KeyInfo keyInfo;

    public CredentialLoader(Context context) {
        this.context = context;
    }

    @Override
    public final SessionState configure(SessionState sessionState) {
        sessionState.keyInfo = this.keyInfo;
        return sessionState;
    }

    @Override
    public final Object call() {
        String str;
        // Cleared first so a stale KeyInfo never survives a failed load.
        this.keyInfo = null;
        System.currentTimeMillis();
        BasePacket packet;
        try {
            packet = CredentialStore.load(this.context);
            if (packet != null) {
                MessageCodes messageCodes = MessageCodes.LOADED;
            }
        } catch (IOException | com.fenbevex.sobsa.CredentialException | GeneralSecurityException e) {
            // Load failures are swallowed, which leads to a KeyInfo with null text.
            packet = null;
        }
        if (packet != null) {
            str = packet.payload.asText();
        } else {
            str = null;
        }
        this.keyInfo = new KeyInfo(str);
        // Returns itself so the caller can pass it on to configure.
        return this;
    }
}
