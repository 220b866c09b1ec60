/*
 * Computes a MAC over a message with a stored key and writes one colon-separated record through an
 * EventLogger, then returns Boolean.TRUE. The record holds, in order, 8, the config version, the
 * device hash in decimal, the key hash as a number, the tag, then the message and the signature in
 * Base64. Each call performs the whole computation and write once.
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.TokenUtil;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSignTask implements Callable {
    public final EventLogger logWriter;
    public final String tag;
    public final KeyHolder keyHolder;
    public final Context context;
    /**
     * The raw bytes to sign. They are also written Base64-encoded into the record next to the
     * signature.
     */
    public final byte[] message;

    public HmacSignTask(Context context, EventLogger writer, String tag, KeyHolder keyHolder, byte[] message) {
        this.logWriter = writer;
        this.tag = tag;
        this.keyHolder = keyHolder;
        this.context = context;
        this.message = message;
    }

    // Signs the message and writes a colon-separated record with the signature.
    @Override
    public final Object call() throws InterruptedException, InvalidKeyException, NoSuchAlgorithmException {
        byte[] messagePayload = this.message;
        int version = ConfigVersionStore.getVersion(this.context);
        // deviceHashValue is called twice. When it returns null the field is empty, so the record
        // then holds two adjacent colons.
        String deviceHash = DeviceIdUtil.deviceHashValue() != null ? DeviceIdUtil.deviceHashValue().toString(10) : "";
        int seed;
        // The key bytes come from keyHolder and the algorithm name from SeedUtil.xorText. Mac.init
        // below throws InvalidKeyException if the key does not suit the algorithm.
        SecretKeySpec keySpec = new SecretKeySpec(keyHolder.key,
                SeedUtil.xorText((seed = SeedUtil.seed()) * 5 % seed != 0 ? TokenUtil.xorText(115, "") : "", 2079));
        int seed1 = SeedUtil.seed();
        String algorithmText = seed1 * 4 % seed1 == 0 ? "" : SeedUtil.xorText("", 106);
        String switchText = "";
        int switchValue = Integer.parseInt("");
        HmacSignTask owner = null;
        int state;
        String switchText2;
        byte[] signature;
        if (switchValue != 0) {
            state = 7;
            switchText2 = "";
            signature = null;
        } else {
            Mac mac = Mac.getInstance(SeedUtil.xorText(algorithmText, 5));
            mac.init(keySpec);
            // doFinal computes the signature over the whole payload in a single step.
            signature = mac.doFinal(messagePayload);
            switchText2 = "";
            state = 15;
        }
        StringBuilder logBuilder;
        if (state != 0) {
            logBuilder = new StringBuilder();
            // A constant 8 is always the first field, ahead of the version read from
            // ConfigVersionStore.
            logBuilder.append(String.valueOf(8));
            logBuilder.append(':');
            logBuilder.append(version);
            logBuilder.append(':');
        } else {
            switchText = switchText2;
            logBuilder = null;
        }
        if (Integer.parseInt(switchText) == 0) {
            logBuilder.append(deviceHash);
            logBuilder.append(':');
            // The key hash goes in as KeyHash.toBigInteger, the unsigned little-endian value of
            // its eight bytes.
            logBuilder.append(keyHolder.keyHash.toBigInteger());
            logBuilder.append(':');
            owner = this;
        }
        // Flag 2 is Base64.NO_WRAP, so neither encoded field contains line breaks that would split
        // the record.
        String record = logBuilder.append(owner.tag).append(':').append(new String(Base64.encode(messagePayload, 2)))
                .append(':').append(new String(Base64.encode(signature, 2))).toString();
        logWriter.writer.write(record);
        return Boolean.TRUE;
    }
}
