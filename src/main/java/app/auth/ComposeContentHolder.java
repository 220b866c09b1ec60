/*
 * Defines a composable lambda whose body checks its padding argument and, when the composer says
 * the group must run, opens and closes a trace section without emitting any UI. The static
 * contentLambda wraps content so Compose can call it with a padding value, the composer and the
 * change bitmask.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;

import androidx.compose.foundation.layout.D_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class ComposeContentHolder {

    /**
     * Key 217258539 identifies this lambda's group and matches the key content passes to
     * traceEventStart. The false argument turns tracking off for this lambda instance.
     */
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(217258539, false,
            (Function3<D_2, Composer, Integer, Unit>) ComposeContentHolder::content);

    public static final Unit content(D_2 paddingValues, Composer composer, int changed) {
        int seed = SeedUtil.seed();
        Intrinsics.checkNotNullParameter(paddingValues,
                SeedUtil.xorText(seed * 4 % seed == 0 ? "" : KeyUtil.xorText("", 110), 3721));
        int seed1 = SeedUtil.seed();
        SeedUtil.xorText(seed1 * 3 % seed1 == 0 ? "" : SeedUtil.xorText("", 64), -43);
        // For example, changed = 16 gives (16 & 17) = 16, so the first argument is false and the
        // flag bit is 0, which lets the composer skip. Changed = 0 gives a true first argument, so
        // the body runs.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                int seed2 = SeedUtil.seed();
                ComposerKt.traceEventStart(217258539, changed, -1,
                        SeedUtil.xorText(seed2 * 5 % seed2 == 0
                        ? ""
                        : TokenUtil.xorText(19, ""),
                        1025));
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skip the group is closed without running the body, so the composer's group
            // structure stays balanced.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
