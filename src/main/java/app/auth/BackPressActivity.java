package app.auth;

import app.text2.SeedUtil;
import app.text2.ValueUtil;

import Eo.h0_2;

import Yo.l_2;

import Zo.s_2;

import android.os.Bundle;

import androidx.activity.W_2;
import androidx.activity.a0_2;

public abstract class BackPressActivity extends BaseActivity {
    public static final h0_2 handleBackPress(BackPressActivity backPressActivity, W_2 callback) {
        int nextRandomValue = SeedUtil.nextRandomValue();
        s_2.g(callback, SeedUtil.xorText((nextRandomValue * 5) % nextRandomValue == 0 ? "" : ValueUtil.xorText(34, ""), 91));
        if (!backPressActivity.y0().h1()) {
            callback.i(false);
            backPressActivity.Q().h();
        }
        return h0_2.a;
    }

    @Override
    public boolean M0() {
        return y0().h1() || super.M0();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        a0_2.b(Q(), this, false, (l_2<W_2, h0_2>) callback -> handleBackPress(this, callback), 2, null);
    }
}
