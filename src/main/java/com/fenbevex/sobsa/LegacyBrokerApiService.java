/*
 * Top-anchored BaseTransientBottomBar whose content is a SnackbarCardView. The constructor gives
 * the bar's view the highest Z, top gravity, no padding and a transparent background, then
 * installs a BarBehavior. Each S call restarts a timer of timeoutMillis; when it expires, slideOut
 * runs. slideOut slides the card upward, and once AnimationEndListener runs its callback,
 * dismissAfterAnimation calls r on this bar.
 */
package com.fenbevex.sobsa;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.text2.SeedUtil;
import app.text2.ValueUtil;

import app.auth.AnimationEndListener;
import app.auth.BarBehavior;
import app.auth.CallbackCountDownTimer;
import app.auth.SnackbarCardView;
import app.auth.ViewLayoutUtil;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class LegacyBrokerApiService extends BaseTransientBottomBar {

    public final SnackbarCardView card;
    /**
     * Timer length in milliseconds, 5000 by default; it is read on each S call, so a change takes
     * effect at the next S.
     */
    public long timeoutMillis;

    /**
     * Timer from the latest S call, kept so the next S can cancel it instead of leaving two timers
     * running.
     */
    public CountDownTimer countDownTimer;

    public LegacyBrokerApiService(ViewGroup parent, SnackbarCardView card) {
        super(parent, card, card);

        this.card = card;
        timeoutMillis = 5000;

        View snackbarView = this.B();

        // Raise the bar above its sibling views.
        snackbarView.setZ(Float.MAX_VALUE);
        Intrinsics.checkNotNull(snackbarView);

        // 48 is Gravity.TOP
        ViewLayoutUtil.setGravity(snackbarView, 48);
        snackbarView.setPadding(0, 0, 0, 0);

        // A transparent background lets only the card's own drawing show through.
        int transparent = snackbarView.getResources().getColor(android.R.color.transparent, null);
        snackbarView.setBackgroundColor(transparent);

        this.n(new BarBehavior());
    }

    public final void slideOut()
    {
        SnackbarCardView card = this.card;
        // Runs after the slide animation ends and calls r on this bar.
        Function0 onHidden = () -> LegacyBrokerApiService.dismissAfterAnimation(this);
        card.getClass();
        int 秘密 = ValueUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(onHidden, ValueUtil.xorText(101, 秘密 * 2 % 秘密 != 0 ? SeedUtil.xorText("", 96) : ",?api{*3"));
        // Translates Y from 0 to minus twice the card height, moving the card well above its own
        // size.
        TranslateAnimation animation = new TranslateAnimation((float)0, (float)0, (float)0, (float)(-card.getHeight() * 2));
        if (Integer.parseInt("0") == 0) {
            animation.setDuration((long)card.getResources().getInteger(17694721));
            // fillAfter keeps the card at its end offset after the animation instead of snapping
            // back.
            animation.setFillAfter(true);
        }

        animation.setAnimationListener(new AnimationEndListener(card, onHidden));
        card.startAnimation((Animation)animation);
    }

    @Override
    public final void S() {
        super.S();

        // Cancelling the earlier timer makes a repeated S call restart the timeout rather than
        // stack a second one.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        /*
             Use own instance CountDownTimer that slides the bar out when the timeout occurs
       */
        this.countDownTimer = new CallbackCountDownTimer(timeoutMillis, () -> LegacyBrokerApiService.slideOutAfterTimeout(LegacyBrokerApiService.this)).start();
    }


    /**
     * Both helpers return Unit so they can serve as Kotlin Function0 bodies.
     */
    public static final Unit dismissAfterAnimation(LegacyBrokerApiService banner) {
        banner.r();
        return Unit.INSTANCE;
    }

    public static final Unit slideOutAfterTimeout(LegacyBrokerApiService banner) {
        banner.slideOut();
        return Unit.INSTANCE;
    }
}
