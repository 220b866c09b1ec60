/*
 * Parses an input string into an optional token and a numeric time, and keeps the given transform
 * beside them. The constructor stores the transform first, so it is set even when parsing stops
 * early. It then tests the string against a prefix, takes the text from offset 10 and
 * Base64-decodes it. A time is read only from a payload of the expected size and header.
 * Class-wide state is a single-thread executor, a gate and three lazy scale values, each computed
 * on first read.
 */
package app.auth;

import kotlin.Lazy;

import app.sync.Gate;
import app.text2.CardConfigurationViewModel;
import app.text2.TokenUtil;
import app.transform.QuadTransform;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.PointF;
import android.util.Base64;

import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.u_2;

public final class ConfigToken {
    public static final Lazy baseScale;
    public static final Lazy ratioScale;
    public static final ExecutorService executor;
    public static final Lazy meanScale;
    public static final Gate gate;
    public final QuadTransform request;
    public final Long requestTime;
    public final String token;

    /**
     * Mean of the two lazy scales. With base ≈ 1.757 and ratio ≈ 2.312 it gives ≈ 2.034, and a
     * first call forces both lazies.
     */
    public static final float averageScale() {
        float ratio = ((Number) ratioScale.getValue()).floatValue();
        return (((Number) baseScale.getValue()).floatValue() + ratio) / 2.0f;
    }

    /**
     * 1.2424242 × √2 ≈ 1.757; this is the source of baseScale.
     */
    public static final float pointLength() {
        return new PointF(1.2424242f, 1.2424242f).length();
    }

    /**
     * Forces baseScale, so 1.757 / 0.76 ≈ 2.312.
     */
    public static final float scaledBase() {
        return ((Number) baseScale.getValue()).floatValue() / 0.76f;
    }

    static {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // Changes the thread running this static initializer, not the executor's worker; 1 is
        // Thread.MIN_PRIORITY.
        Thread.currentThread().setPriority(1);
        executor = newSingleThreadExecutor;
        gate = new Gate();
        // Only the method references are stored here, so nothing is computed until getValue is
        // first called.
        baseScale = kotlin.LazyKt.lazy(ConfigToken::pointLength);
        ratioScale = kotlin.LazyKt.lazy(ConfigToken::scaledBase);
        meanScale = kotlin.LazyKt.lazy(ConfigToken::averageScale);
    }

    public ConfigToken(String str, QuadTransform transform) {
        int strSeed = CardConfigurationViewModel.seed();
        Intrinsics.checkNotNullParameter(str, CardConfigurationViewModel.decode(strSeed * 5 % strSeed == 0 ? "" : TokenUtil.decode(33, ""), 136));
        int transformSeed = CardConfigurationViewModel.seed();
        Intrinsics.checkNotNullParameter(transform, CardConfigurationViewModel.decode(transformSeed * 2 % transformSeed == 0 ? "" : CardConfigurationViewModel.decode("", 58), 214));
        this.request = transform;
        int prefixSeed = CardConfigurationViewModel.seed();
        String prefix = CardConfigurationViewModel.decode(prefixSeed * 5 % prefixSeed != 0 ? TokenUtil.decode(87, "") : "", 248);
        Long time = null;
        // On this path both token and requestTime are null, so readers of either field must handle
        // null.
        if (!u_2.b0(str, prefix, false, 2, null)) {
            this.token = null;
            this.requestTime = null;
            return;
        }
        String encoded = u_2.w1(str, 10);
        this.token = encoded;
        // Flag 2 is Base64.NO_WRAP; malformed text makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(encoded, 2);
        // Any other length or header leaves requestTime null, while token keeps the encoded text.
        if (bytes.length == 50 && bytes[0] == 83 && bytes[1] == 49) {
            // bytes 2..9 hold the value in little-endian order
            time = new BigInteger(new byte[]{0, bytes[9], bytes[8], bytes[7], bytes[6], bytes[5], bytes[4], bytes[3], bytes[2]}).longValue();
        }
        this.requestTime = time;
    }
}
