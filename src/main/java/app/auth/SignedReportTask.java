/*
 * Builds and sends one signed, colon-separated report per call. call() makes sure both crypto
 * helpers are set up, then joins a block from the session with the operations' cipher output. It
 * signs those bytes with a Mac keyed from keyHolder and appends version, device and session fields
 * plus both Base64 values. The session is reset before the finished string goes to
 * transmitter.requestHandler.
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.ValueUtil;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class SignedReportTask implements Callable {
    public final CipherOperations dataStore;
    public final ComponentManager transmitter;
    public final String sessionId;
    /**
     * Session whose nextBlock leads the signed bytes. It is re-initialised when not ready or when
     * forceRefresh is set, and it is reset after each report.
     */
    public final CipherSession payload;
    public final Context appContext;
    /**
     * Supplies the Mac key bytes and the keyInfo value written into the report.
     */
    public final ConcatenatedPacket keyHolder;
    public final boolean forceRefresh;

    public SignedReportTask(CipherOperations cipherOperations, CipherSession cipherSession, ComponentManager componentManager, String str, ConcatenatedPacket concatenatedPacket, Context context, boolean forceRefresh) {
        this.dataStore = cipherOperations;
        this.payload = cipherSession;
        this.transmitter = componentManager;
        this.sessionId = str;
        this.keyHolder = concatenatedPacket;
        this.appContext = context;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object call() throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {
        if (!this.dataStore.isAvailable()) {
            this.dataStore.initialize();
        }
        if (!this.payload.isReady() || this.forceRefresh) {
            this.payload.initialize();
        }
        // The payload block comes first and the cipher output second. The Mac covers this exact
        // byte order, so swapping the writes changes the signature.
        byte[] nextBlock = this.payload.nextBlock();
        byte[] cipherOutput = this.dataStore.getCipherOutput();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(nextBlock);
        byteArrayOutputStream.write(cipherOutput);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        int configVersion = ConfigVersionStore.getVersion(this.appContext);
        // deviceHashValue is written in decimal, or left empty when null. Its field slot between
        // the colons stays in place either way.
        String bigInteger = DeviceIdUtil.deviceHashValue() != null ? DeviceIdUtil.deviceHashValue().toString(10) : "";
        int keySeed;
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.keyHolder.keyBytes, ValueUtil.xorText(322, ((keySeed = ValueUtil.nextRandomValue()) * 2) % keySeed != 0 ? ValueUtil.xorText(123, "") : ""));
        int nextRandomValue = ValueUtil.nextRandomValue();
        String algorithm = ValueUtil.xorText(246, (nextRandomValue * 4) % nextRandomValue == 0 ? "" : SeedUtil.xorText("", 98));
        String checkText = "";
        StringBuilder reportBuilder;
        int stage;
        String stageText;
        byte[] doFinal;
        if (Integer.parseInt("") != 0) {
            reportBuilder = null;
            stage = 4;
            stageText = "";
            doFinal = null;
        } else {
            // The Mac is computed over the raw concatenated bytes, not over the report text.
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            doFinal = mac.doFinal(byteArray);
            reportBuilder = new StringBuilder();
            stage = 13;
            stageText = "";
        }
        // Report fields are joined with ':'
        if (stage != 0) {
            // Example with version 7, hash 123, keyInfo k and session s: 1:7:123:k:s:<data>:<mac>,
            // where the leading 1 is fixed.
            reportBuilder.append(String.valueOf(1));
            reportBuilder.append(':');
            reportBuilder.append(configVersion);
            reportBuilder.append(':');
            reportBuilder.append(bigInteger);
        } else {
            checkText = stageText;
        }
        if (Integer.parseInt(checkText) == 0) {
            reportBuilder.append(':');
            reportBuilder.append(this.keyHolder.keyInfo.getValue());
            reportBuilder.append(':');
            reportBuilder.append(this.sessionId);
        }
        reportBuilder.append(':');
        // Base64 flag 2 is NO_WRAP, so neither encoded value carries line breaks that would split
        // the report.
        reportBuilder.append(new String(Base64.encode(byteArray, 2)));
        reportBuilder.append(':');
        reportBuilder.append(new String(Base64.encode(doFinal, 2)));
        String report = reportBuilder.toString();
        // The reset happens before the hand-off. An exception from any earlier step propagates out
        // of call() and skips both the reset and the send, while success returns Boolean.TRUE.
        this.payload.reset();
        this.transmitter.requestHandler.handle(report);
        return Boolean.TRUE;
    }
}
