/*
 * Base activity that sends back presses through a callback registered in onCreate. Both that
 * callback and M0 check y0().h1().
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.ValueUtil;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.activity.W_2;
import androidx.activity.a0_2;

public abstract class BackPressActivity extends BaseActivity {
    /**
     * Callback body: when y0().h1() is false it calls i(false) on the callback and then Q().h().
     * It returns Unit.INSTANCE so it fits the Function1 lambda built in onCreate.
     */
    public static final Unit handleBackPress(BackPressActivity backPressActivity, W_2 callback) {
        int nextRandomValue = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(callback, SeedUtil.xorText((nextRandomValue * 5) % nextRandomValue == 0 ? "" : ValueUtil.xorText(34, ""), 91));
        if (!backPressActivity.y0().h1()) {
            callback.i(false);
            backPressActivity.Q().h();
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean M0() {
        return y0().h1() || super.M0();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        a0_2.b(Q(), this, false, (Function1<W_2, Unit>) callback -> handleBackPress(this, callback), 2, null);
    }
}
