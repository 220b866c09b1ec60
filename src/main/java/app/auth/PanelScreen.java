/*
 * Builds a Compose panel screen with an info dialog. Section is the entry point: it finds the
 * current activity, keeps a remembered dialog-visibility flag, and hands two content lambdas to
 * PanelContent and CollapsibleSection.Content. DialogContent lays out a header with a back action
 * and a column holding ValueRow, labels, a spacer and a button whose click sets the flag.
 * InfoContent fills the dialog and clears the flag when it is closed. ValueRow reads paddings,
 * spacing, a color and a size from StyleValues once per remembered slot, and hosts a RendererView
 * that rendererProvider configures. The restart helpers re-invoke Section and ValueRow with bit 0
 * of $changed set when those groups run again.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.W0_2;
import androidx.compose.foundation.layout.o_2;
import androidx.compose.foundation.layout.u_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.M_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.U_2;
import androidx.compose.ui.viewinterop.p_2;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * Stateless holder: every member is a static function, and the only shared state is the remembered
 * visibility flag created in Section and the entries read from StyleValues.
 */
public abstract class PanelScreen {
    // Stores a result on the activity and leaves the screen through the back dispatcher.
    public static final kotlin.Unit goBack(BaseSecureActivity activity) {
        // Both steps tolerate a null activity, which Section passes when the current activity is
        // not a BaseSecureActivity. The result is written before the dispatcher call, so it is
        // already set when the back handling runs.
        if (activity != null) {
            int seed = SeedUtil.seed();
            activity.backResult = SeedUtil.xorText(seed * 4 % seed != 0 ? TokenUtil.xorText(4, "")
                    : "", 266);
        }
        if (activity != null) {
            androidx.activity.Z_2 dispatcher = activity.getOnBackPressedDispatcher();
            // A null dispatcher skips only the back step; backResult has already been assigned by
            // then.
            if (dispatcher != null) {
                dispatcher.h();
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Sets the remembered flag that Section reads into visible on each run, which is how the
     * button in DialogContent opens the info dialog; hideDialog and dismissDialog set it back to
     * FALSE.
     */
    public static final kotlin.Unit showDialog(androidx.compose.runtime.T0_2 dialogVisible) {
        dialogVisible.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }

    // Content of the panel: header, preview row, labels and the button that opens the info dialog.
    public static final kotlin.Unit DialogContent(String key, BaseSecureActivity baseSecureActivity, O.J0_2 renderScroll,
            boolean isVertical, Function1 rendererProvider, androidx.compose.runtime.T0_2 dialogVisible,
            androidx.compose.foundation.layout.D_2 RendererBox, Composer $composer, int $dirty) {
        // Called from the lambda that Section remembers under 87180080, the same number passed to
        // the trace start below. RendererBox is that lambda's receiver scope and is the only
        // parameter whose change bits are worked out here.
        int seed1 = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(RendererBox, TokenUtil.xorText(5, seed1 * 5 % seed1 == 0 ? "" : ValueUtil.xorText(122, "")));
        int seed2 = TokenUtil.seed();
        int check = seed2 * 3 % seed2;
        int changedBit = 4;
        TokenUtil.xorText(5,
                check != 0 ? KeyUtil.xorText("", 4)
                : "");
        // When the caller's bits 1-2 are 0, the state of RendererBox is unknown, so V is asked: 4
        // marks it different and 2 the same. For example, $dirty 0 with a different scope becomes
        // 4.
        if (($dirty & 6) == 0) {
            $dirty |= !$composer.V(RendererBox) ? 2 : changedBit;
        }
        // The body runs unless $dirty masked with 0x13 equals 18, meaning bit 0 is clear and both
        // tracked slots are marked the same (2 and 16). With $dirty 18 the else branch calls L,
        // and the header and column are not emitted.
        if ($composer.q(($dirty & 0x13) != 18, $dirty & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed3 = TokenUtil.seed();
                androidx.compose.runtime.A_2.Y(87180080, $dirty, -1,
                        TokenUtil.xorText(68,
                        seed3 * 4 % seed3 == 0
                        ? ""
                        : KeyUtil.xorText("", 31)));
            }
            int seed3 = TokenUtil.seed();
            String subtitle = TokenUtil.xorText(49,
                    seed3 * 2 % seed3 != 0
                    ? TokenUtil.xorText(98,
                    "")
                    : "");
            int seed4 = TokenUtil.seed();
            TokenUtil.xorText(86,
                    seed4 * 2 % seed4 == 0
                    ? ""
                    : KeyUtil.xorText("",
                    18));
            // The back callback is rebuilt when F reports the activity argument and the stored
            // value is reused otherwise, unless it is still the Composer.a.a() marker from first
            // composition. This way goBack is bound to the activity passed on this run.
            boolean activityChanged = $composer.F(baseSecureActivity);
            Object onBack = $composer.D();
            if (activityChanged || onBack == Composer.a.a()) {
                onBack = (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> goBack(baseSecureActivity);
                $composer.u(onBack);
            }
            // Header takes key as its first argument and onBack as its fourth, so the header's
            // action leaves the screen through goBack.
            CardPanel.Header(key, subtitle, null, (kotlin.jvm.functions.Function0) onBack, null, null, null, null, null, false, false, $composer, 48, 0, 2036);
            Modifier.a_2 companion = Modifier.c;
            // The scroll area: D_2.c with factor 1.0F on the RendererBox scope, then O.y0_2.i with
            // renderScroll, the state object Section passes down.
            Modifier scrollModifier = O.y0_2.i(androidx.compose.foundation.layout.D_2.c(RendererBox, companion, 1.0F, false, 2, null), renderScroll,
                    false, null, false, 14, null);
            int seed5 = TokenUtil.seed();
            TokenUtil.xorText(3,
                    seed5 * 3 % seed5 != 0 ? SeedUtil.xorText("", 9)
                    : "");
            // Children of the column are placed with Arrangement.a.j() and start alignment; this
            // policy, the locals and the modifier are pushed to the node by the updater below.
            U_2 measurePolicy = Integer.parseInt("") != 0 ? null
                    : androidx.compose.foundation.layout.A_2.a(Arrangement.a.j(), Alignment.Companion.getStart(), $composer, 0);
            int seed6 = TokenUtil.seed();
            TokenUtil.xorText(258,
                    seed6 * 2 % seed6 == 0 ? ""
                    : ValueUtil.xorText(54, ""));
            Modifier materialized;
            M_2 localMap;
            int keyHash;
            if (Integer.parseInt("") != 0) {
                materialized = null;
                localMap = null;
                keyHash = 1;
            } else {
                // The composite key hash, the current locals and the modifier resolved against
                // this composer are gathered first because the updater writes each of them into
                // the node.
                keyHash = Long.hashCode(m_2.b($composer, 0));
                localMap = $composer.s();
                materialized = androidx.compose.ui.c_2.e($composer, scrollModifier);
            }
            ComposeUiNode.Companion factory = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> constructor = factory.getConstructor();
            int seed7 = TokenUtil.seed();
            TokenUtil.xorText(156,
                    seed7 * 2 % seed7 != 0 ? TokenUtil.xorText(106, "")
                    : "");
            // m_2.d is reached only when $composer.j() is null, before the node group is opened.
            if ($composer.j() == null) {
                m_2.d();
            }
            $composer.I();
            if ($composer.f()) {
                $composer.l(constructor);
            } else {
                $composer.t();
            }
            Composer updater = androidx.compose.runtime.I2_2.b($composer);
            androidx.compose.runtime.I2_2.e(updater, measurePolicy, factory.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e(updater, localMap, factory.getSetResolvedCompositionLocals());
            Function2 setKeyHash = factory.getSetCompositeKeyHash();
            // The key hash is stored and applied only when updater.f() is true or the value read
            // back differs from keyHash, so an unchanged hash causes no write.
            if (updater.f() || !Intrinsics.areEqual(updater.D(), keyHash)) {
                updater.u(keyHash);
                updater.n(keyHash, setKeyHash);
            }
            androidx.compose.runtime.I2_2.e(updater, materialized, factory.getSetModifier());
            int seed8 = TokenUtil.seed();
            TokenUtil.xorText(334, seed8 * 3 % seed8 != 0 ? ValueUtil.xorText(23, "") : "");
            androidx.compose.foundation.layout.E_2 columnScope = androidx.compose.foundation.layout.E_2.a;
            int seed10 = TokenUtil.seed();
            TokenUtil.xorText(138,
                    seed10 * 2 % seed10 == 0
                    ? ""
                    : TokenUtil.xorText(67, ""));
            // The first child is the styled renderer row. Key is passed as its title, so its
            // StyleValues lookups use the panel's key as prefix.
            ValueRow(key, isVertical, rendererProvider, $composer, 0);
            // Each child key is key followed by a suffix, giving both labels and the button
            // distinct names under the same prefix.
            StringBuilder builder = new StringBuilder().append(key);
            int seed11 = TokenUtil.seed();
            String labelKey = builder.append(TokenUtil.xorText(89,
                    seed11 * 2 % seed11 == 0 ? "" : TokenUtil.xorText(96, "")))
                    .toString();
            int seed12 = TokenUtil.seed();
            AuthInfoText.Label(labelKey, null, null,
                    TokenUtil.xorText(107,
                    seed12 * 3 % seed12 == 0
                    ? ""
                    : TokenUtil.xorText(17,
                    "")),
                    null, $composer, 3072, 22);
            StringBuilder builder1 = StringBuilders.startWith(key);
            int seed13 = TokenUtil.seed();
            String valueKey = builder1.append(TokenUtil.xorText(165,
                    seed13 * 3 % seed13 != 0 ? SeedUtil.xorText("", 64) : "")).toString();
            int seed14 = TokenUtil.seed();
            String valueText = TokenUtil.xorText(138,
                    seed14 * 2 % seed14 == 0
                    ? ""
                    : TokenUtil.xorText(60, ""));
            Modifier spacerModifier;
            if (Integer.parseInt("") != 0) {
                spacerModifier = null;
            } else {
                AuthInfoText.Label(valueKey, null, null, valueText, null, $composer, 3072, 22);
                spacerModifier = androidx.compose.foundation.layout.D_2.c(columnScope, companion, 1.0F, false, 2, null);
            }
            // The spacer gets the same D_2.c call with factor 1.0F as the scroll area, here on
            // columnScope, and sits between the second label and the button.
            androidx.compose.foundation.layout.s1_2.a(androidx.compose.foundation.layout.p1_2.h(spacerModifier, 0.0F, 1,
                    null), $composer, 0);
            StringBuilder builder2 = new StringBuilder().append(key);
            int seed15 = TokenUtil.seed();
            String buttonKey = builder2.append(TokenUtil.xorText(-34,
                    seed15 * 2 % seed15 != 0 ? ValueUtil.xorText(26, "")
                    : "")).toString();
            Modifier buttonModifier = androidx.compose.foundation.layout.p1_2.h(companion, 0.0F, 1, null);
            int seed16 = TokenUtil.seed();
            String buttonText = TokenUtil.xorText(135,
                    seed16 * 2 % seed16 != 0 ? ValueUtil.xorText(39, "")
                    : "");
            int seed17 = TokenUtil.seed();
            TokenUtil.xorText(264,
                    seed17 * 3 % seed17 != 0 ? KeyUtil.xorText("", 118)
                    : "");
            // onInfo is built once and kept without a key, because dialogVisible is the single
            // flag object Section remembers, so the captured reference stays the one Section
            // reads.
            Object onInfo = $composer.D();
            if (onInfo == Composer.a.a()) {
                onInfo = (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> showDialog(dialogVisible);
                $composer.u(onInfo);
            }
            // The button receives onInfo as its click action, so pressing it calls showDialog and
            // Section then passes true to CollapsibleSection.Content.
            ActionButton.Button(buttonKey, buttonText, buttonModifier, null, null, (kotlin.jvm.functions.Function0) onInfo, $composer, 197040, 24);
            $composer.w();
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            // When the check fails, L is called instead of emitting the header and the column.
            $composer.L();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Target of the restart scope Section registers: it re-enters Section with the original
     * $changed ORed with 1 and passed through x1_2.a, so the new run carries bit 0 into the q
     * check.
     */
    public static final kotlin.Unit restartSection(String key, Function1 rendererProvider, int $changed, Composer $composer, int force) {
        Section(key, rendererProvider, $composer, x1_2.a($changed | 1));
        return kotlin.Unit.INSTANCE;
    }

    // Content of the info dialog: header with a close action and four labels.
    public static final kotlin.Unit InfoContent(String key, androidx.compose.runtime.T0_2 $dialogVisible,
            androidx.compose.foundation.layout.D_2 $this$DialogButtonsRow, Composer $composer, int $changed) {
        // Runs inside the lambda Section remembers under 1899923502, matching the trace key below.
        // Key here is the dialog title Section passes, and every label key is built from it.
        int seed1 = ValueUtil.seed();
        Intrinsics.checkNotNullParameter($this$DialogButtonsRow,
                ValueUtil.xorText(136,
                seed1 * 2 % seed1 != 0 ? ValueUtil.xorText(106, "")
                : ""));
        int seed2 = ValueUtil.seed();
        ValueUtil.xorText(135,
                seed2 * 3 % seed2 == 0
                ? ""
                : SeedUtil.xorText("", 124));
        int keyOffset = 0;
        // The body runs unless $changed masked with 0x11 equals 16, that is, bit 0 is clear and
        // the receiver slot is marked the same. No bits are computed in this function, so the
        // caller's value alone decides.
        if ($composer.q(($changed & 0x11) != 16, $changed & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed3 = ValueUtil.seed();
                androidx.compose.runtime.A_2.Y(1899923502, $changed, -1,
                        ValueUtil.xorText(164,
                        seed3 * 2 % seed3 == 0
                        ? ""
                        : SeedUtil.xorText("", 63)));
            }
            int seed3 = ValueUtil.seed();
            String subtitle = ValueUtil.xorText(276,
                    seed3 * 4 % seed3 != 0 ? KeyUtil.xorText("", 89)
                    : "");
            int seed4 = ValueUtil.seed();
            ValueUtil.xorText(50,
                    seed4 * 4 % seed4 == 0 ? ""
                    : KeyUtil.xorText("", 31));
            // onClose is created once; dismissDialog clears the same flag the button set, so
            // Section passes false to the dialog on its next run.
            Object onClose = $composer.D();
            if (onClose == Composer.a.a()) {
                onClose = (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> dismissDialog($dialogVisible);
                $composer.u(onClose);
            }
            // Unlike DialogContent's header, the action wired here is onClose, so this header's
            // action closes the dialog rather than leaving the screen.
            CardPanel.Header(key, subtitle, null, (kotlin.jvm.functions.Function0) onClose, null, null, null, null, null, false, false, $composer, 3126, 0, 2036);
            StringBuilder builder = StringBuilders.startWith(key);
            int seed5 = ValueUtil.seed();
            String firstKey = builder.append(ValueUtil.xorText(188,
                    seed5 * 3 % seed5 != 0
                    ? ValueUtil.xorText(51,
                    "")
                    : "")).toString();
            Modifier.a_2 companion = Modifier.c;
            Modifier fillWidth = androidx.compose.foundation.layout.p1_2.h(companion, 0.0F, 1, null);
            int seed6 = ValueUtil.seed();
            AuthInfoText.Label(firstKey, fillWidth, null,
                    ValueUtil.xorText(226,
                    seed6 * 2 % seed6 == 0
                    ? ""
                    : ValueUtil.xorText(49, "")), null, $composer,
                    3120, 20);
            StringBuilder builder1 = StringBuilders.startWith(key);
            int seed7 = ValueUtil.seed();
            String secondKey = builder1.append(ValueUtil.xorText(276,
                    seed7 * 4 % seed7 != 0 ? SeedUtil.xorText("", 75) : "")).toString();
            int seed8 = ValueUtil.seed();
            String secondText = ValueUtil.xorText(124,
                    seed8 * 3 % seed8 == 0
                    ? ""
                    : SeedUtil.xorText("", 117));
            StringBuilder builder2;
            int keyStep;
            if (Integer.parseInt("") != 0) {
                builder2 = null;
                keyStep = 0;
            } else {
                AuthInfoText.Label(secondKey, null, null, secondText, null, $composer, 3072, 22);
                builder2 = StringBuilders.startWith(key);
                // keyOffset is declared before the branch and is counted twice in decodeKey below.
                keyOffset = 72;
                keyStep = 60;
            }
            // With keyOffset 72 and keyStep 60 from the else branch, decodeKey is 72 + 60 + 60 +
            // 72 = 264, the first argument for the third label's suffix.
            int decodeKey = keyOffset + 60 + keyStep + keyOffset;
            int seed9 = ValueUtil.seed();
            String thirdKey = builder2.append(ValueUtil.xorText(decodeKey,
                    seed9 * 4 % seed9 != 0 ? SeedUtil.xorText("", 38) : ""))
                    .toString();
            // The first and third labels receive a p1_2.h modifier with flag values 3120 and 20;
            // the second and fourth take no modifier and pass 3072 and 22.
            Modifier fillWidth2 = androidx.compose.foundation.layout.p1_2.h(companion, 0.0F, 1, null);
            int seed10 = ValueUtil.seed();
            AuthInfoText.Label(thirdKey, fillWidth2, null,
                    ValueUtil.xorText(194,
                    seed10 * 3 % seed10 == 0
                    ? ""
                    : KeyUtil.xorText("", 113)), null, $composer, 3120, 20);
            StringBuilder builder3 = StringBuilders.startWith(key);
            int seed11 = ValueUtil.seed();
            String fourthKey = builder3.append(ValueUtil.xorText(142,
                    seed11 * 4 % seed11 != 0 ? KeyUtil.xorText("", 105) : ""))
                    .toString();
            int seed12 = ValueUtil.seed();
            AuthInfoText.Label(fourthKey, null, null,
                    ValueUtil.xorText(9,
                    seed12 * 5 % seed12 == 0
                    ? ""
                    : SeedUtil.xorText("", 70)), null, $composer, 3072, 22);
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            $composer.L();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Target of ValueRow's restart scope: it re-enters ValueRow with the original $changed ORed
     * with 1 through x1_2.a, so bit 0 is set for the q check on that run.
     */
    public static final kotlin.Unit restartValueRow(String title, boolean isVertical, Function1 rendererProvider, int $changed, Composer $composer, int force) {
        ValueRow(title, isVertical, rendererProvider, $composer, x1_2.a($changed | 1));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Factory for the hosted view: it builds a RendererView on the given context, lets
     * rendererProvider configure it, and returns that same instance. ValueRow wraps this in a
     * lambda that is rebuilt when rendererProvider changes.
     */
    public static final RendererView createRenderer(Function1 rendererProvider, Context context) {
        int seed = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(context,
                TokenUtil.xorText(182, seed * 4 % seed != 0 ? TokenUtil.xorText(79, "") : ""));
        RendererView view = new RendererView(context);
        rendererProvider.invoke(view);
        return view;
    }

    public static final void Section(String key, Function1 rendererProvider, Composer $composer, int $changed) {
        // The two parameter checks come first. Then h opens the group under -1299334574, which is
        // also the trace key; k at the end closes it and, when non-null, receives the lambda that
        // re-runs this function.
        int $dirty = $changed;
        int seed1 = ValueUtil.seed();
        int check = seed1 * 2 % seed1;
        int unchangedBit = 16;
        Intrinsics.checkNotNullParameter(key, ValueUtil.xorText(84, check == 0 ? "" : TokenUtil.xorText(16, "")));
        int seed2 = ValueUtil.seed();
        Intrinsics.checkNotNullParameter(rendererProvider, ValueUtil.xorText(186, seed2 * 2 % seed2 != 0 ? KeyUtil.xorText("", 37) : ""));
        Composer $composer2 = $composer.h(-1299334574);
        int seed3 = ValueUtil.seed();
        ValueUtil.xorText(51,
                seed3 * 3 % seed3 == 0
                ? ""
                : ValueUtil.xorText(14, ""));
        // Slot 0 (key) uses bits 1-2: 4 when V(key) is true, else 2. Slot 1 (rendererProvider)
        // uses bits 4-5: 32 when F is true, else 16. Example: $changed 0 with key changed and
        // provider the same gives $dirty2 = 4 | 16 = 20.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.V(key) ? 4 : 2) | $changed;
        }
        int $dirty2 = ($changed & 0x30) == 0 ? $dirty | ($composer2.F(rendererProvider) ? 32 : unchangedBit) : $dirty;
        // The body runs unless $dirty2 & 0x13 is 18. For $dirty2 20 from the example, 20 & 19 is
        // 16, so it runs.
        if ($composer2.q(($dirty2 & 0x13) != 18, $dirty2 & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed4 = ValueUtil.seed();
                androidx.compose.runtime.A_2.Y(-1299334574, $dirty2, -1,
                        ValueUtil.xorText(158,
                        seed4 * 2 % seed4 == 0
                        ? ""
                        : ValueUtil.xorText(110, "")));
            }
            O.J0_2 renderScroll = O.y0_2.d(0, $composer2, 0, 1);
            androidx.compose.runtime.r1_2<Activity> localActivity = g.s_2.c();
            int seed4 = ValueUtil.seed();
            ValueUtil.xorText(286,
                    seed4 * 3 % seed4 == 0 ? ""
                    : ValueUtil.xorText(73, ""));
            // The activity comes from the local g.s_2.c(); anything that is not a
            // BaseSecureActivity becomes null, which goBack accepts.
            Object currentActivity = $composer2.o(localActivity);
            BaseSecureActivity activity = currentActivity instanceof BaseSecureActivity ? (BaseSecureActivity) currentActivity : null;
            int seed5 = ValueUtil.seed();
            ValueUtil.xorText(54,
                    seed5 * 3 % seed5 == 0 ? ""
                    : ValueUtil.xorText(126, ""));
            // The visibility flag is created once with FALSE and stored; later runs read the same
            // object, so showDialog, hideDialog and dismissDialog all act on one flag.
            Object remembered = $composer2.D();
            Composer.a_2 composerCompanion = Composer.a;
            if (remembered == composerCompanion.a()) {
                remembered = androidx.compose.runtime.o2_2.j(Boolean.FALSE, null, 2, null);
                $composer2.u(remembered);
            }
            androidx.compose.runtime.T0_2 dialogVisible = (androidx.compose.runtime.T0_2) remembered;
            // isVertical is filled from DarkThemeKt.isSystemInDarkTheme, so ValueRow's color
            // lookup follows the system dark theme and is redone when that result changes.
            boolean isVertical = DarkThemeKt.isSystemInDarkTheme($composer2, 0);
            BaseSecureActivity sectionActivity = activity;
            // PanelContent receives a lambda remembered under 87180080 that captures key, the
            // activity, the scroll state, isVertical, the provider and the flag, and calls
            // DialogContent. The mask keeps key's bits ($dirty2 & 0xe) and adds 0x30.
            PanelKt.PanelContent(key,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(87180080, true,
                    (Function3<androidx.compose.foundation.layout.D_2, Composer, Integer, kotlin.Unit>) (columnScope, composer, changed) -> DialogContent(key,
                    sectionActivity, renderScroll, isVertical, rendererProvider, dialogVisible, columnScope, composer, changed), $composer2, 54), $composer2, $dirty2 & 0xe | 0x30, 0);
            int seed8 = ValueUtil.seed();
            String dialogTitle = ValueUtil.xorText(122,
                    seed8 * 5 % seed8 != 0
                    ? ValueUtil.xorText(38,
                    "")
                    : "");
            // visible is read fresh on every run of this body and passed as the first argument of
            // CollapsibleSection.Content, so the dialog follows the flag's current value.
            boolean visible = (Boolean) dialogVisible.getValue();
            int seed9 = ValueUtil.seed();
            ValueUtil.xorText(100,
                    seed9 * 3 % seed9 == 0 ? ""
                    : KeyUtil.xorText("", 66));
            // onDismiss clears the flag in the same way as InfoContent's close action, and like
            // the flag it is created only once.
            Object onDismiss = $composer2.D();
            if (onDismiss == composerCompanion.a()) {
                onDismiss = (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> hideDialog(dialogVisible);
                $composer2.u(onDismiss);
            }
            // The dialog content lambda is remembered under 1899923502 and calls InfoContent with
            // dialogTitle as its key and the same flag.
            CollapsibleSection.Content(visible, dialogTitle, (kotlin.jvm.functions.Function0) onDismiss,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1899923502, true,
                    (Function3<androidx.compose.foundation.layout.D_2, Composer, Integer, kotlin.Unit>) (columnScope, composer, changed) -> InfoContent(dialogTitle,
                    dialogVisible, columnScope, composer, changed), $composer2, 54), $composer2, 3504);
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            $composer2.L();
        }
        // The restart lambda captures the original $changed rather than $dirty2; restartSection
        // then ORs in bit 0.
        androidx.compose.runtime.U1_2 restartScope = $composer2.k();
        if (restartScope != null) {
            restartScope.a((composer, force) -> restartSection(key, rendererProvider, $changed, composer, force));
        }
    }

    // Row whose paddings, border color and border width are read from the stored style values.
    public static final void ValueRow(String title, boolean isVertical, Function1 rendererProvider, Composer $composer, int $changed) {
        // Three tracked slots: title uses bits 1-2 (4 or 2), isVertical bits 4-6 (32 or 16) and
        // rendererProvider bits 7-9 (256 or 128). The body is skipped only when $dirty & 0x93
        // equals 146 = 2 + 16 + 128, that is, all three are the same and bit 0 is clear.
        int $dirty = $changed;
        Composer $composer2 = $composer.h(-1807417281);
        int seed1 = KeyUtil.seed();
        KeyUtil.xorText(seed1 * 4 % seed1 != 0 ? TokenUtil.xorText(122, "")
                : "",
                159);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.V(title) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.a(isVertical) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.F(rendererProvider) ? 256 : 128;
        }
        if ($composer2.q(($dirty & 0x93) != 146, $dirty & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed2 = KeyUtil.seed();
                androidx.compose.runtime.A_2.Y(-1807417281, $dirty, -1,
                        KeyUtil.xorText(seed2 * 4 % seed2 == 0
                        ? ""
                        : KeyUtil.xorText("", 51), 4));
            }
            // key is title plus a suffix; each style lookup below appends a further suffix to key,
            // so every value read for a row shares the title as prefix.
            StringBuilder builder = StringBuilders.startWith(title);
            int seed2 = KeyUtil.seed();
            String key = builder.append(KeyUtil.xorText(seed2 * 3 % seed2 != 0 ? SeedUtil.xorText("", 79)
                    : "", -41)).toString();
            int seed3 = KeyUtil.seed();
            KeyUtil.xorText(seed3 * 3 % seed3 == 0 ? ""
                    : TokenUtil.xorText(64, ""), -84);
            // Each style value is looked up only while its slot still holds the Composer.a.a()
            // marker, then stored, so it is not read from StyleValues again while the stored value
            // is kept. A missing entry yields 0.
            Object paddingStartValue = $composer2.D();
            Composer.a_2 composerCompanion = Composer.a;
            if (paddingStartValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                Integer stored = StyleValues.getInt(keyBuilder.append(KeyUtil.xorText(innerSeed * 3 % innerSeed != 0
                        ? KeyUtil.xorText("", 29) : "",
                        222)).toString());
                // A stored 12 becomes 12.0F, goes through O1.h_2.k and is wrapped with O1.h_2.f; a
                // null entry gives 0 the same way.
                paddingStartValue = O1.h_2.f(O1.h_2.k(stored != null ? (float) stored.intValue() : 0));
                $composer2.u(paddingStartValue);
            }
            // p() reads the float back out of the stored wrapper; the next three values follow the
            // same pattern.
            float paddingStart = ((O1.h_2) paddingStartValue).p();
            int seed5 = KeyUtil.seed();
            KeyUtil.xorText(seed5 * 4 % seed5 != 0 ? SeedUtil.xorText("", 50)
                    : "", 150);
            Object paddingEndValue = $composer2.D();
            if (paddingEndValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                Integer stored = StyleValues.getInt(keyBuilder.append(KeyUtil.xorText(innerSeed * 2 % innerSeed == 0
                        ? "" : SeedUtil.xorText("", 34), 216)).toString());
                paddingEndValue = O1.h_2.f(O1.h_2.k(stored != null ? (float) stored.intValue() : 0));
                $composer2.u(paddingEndValue);
            }
            float paddingEnd = ((O1.h_2) paddingEndValue).p();
            int seed6 = KeyUtil.seed();
            KeyUtil.xorText(seed6 * 4 % seed6 == 0
                    ? ""
                    : SeedUtil.xorText("", 101), 75);
            Object paddingTopValue = $composer2.D();
            if (paddingTopValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                Integer stored = StyleValues.getInt(keyBuilder.append(KeyUtil.xorText(innerSeed * 4 % innerSeed != 0
                        ? SeedUtil.xorText("", 51)
                        : "", 320)).toString());
                paddingTopValue = O1.h_2.f(O1.h_2.k(stored != null ? (float) stored.intValue() : 0));
                $composer2.u(paddingTopValue);
            }
            float paddingTop = ((O1.h_2) paddingTopValue).p();
            int seed7 = KeyUtil.seed();
            KeyUtil.xorText(seed7 * 4 % seed7 != 0 ? KeyUtil.xorText("", 16)
                    : "", 266);
            Object paddingBottomValue = $composer2.D();
            if (paddingBottomValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                Integer stored = StyleValues.getInt(keyBuilder.append(KeyUtil.xorText(innerSeed * 3 % innerSeed == 0
                        ? ""
                        : ValueUtil.xorText(30, ""), 272)).toString());
                paddingBottomValue = O1.h_2.f(O1.h_2.k(stored != null ? (float) stored.intValue() : 0));
                $composer2.u(paddingBottomValue);
            }
            float paddingBottom = ((O1.h_2) paddingBottomValue).p();
            int seed8 = KeyUtil.seed();
            KeyUtil.xorText(seed8 * 3 % seed8 == 0 ? ""
                    : ValueUtil.xorText(1, ""), 77);
            Object spaceBetweenValue = $composer2.D();
            if (spaceBetweenValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                Integer stored = StyleValues.getInt(keyBuilder.append(KeyUtil.xorText(innerSeed * 2 % innerSeed != 0
                        ? ValueUtil.xorText(42, "")
                        : "", 206)).toString());
                // spaceBetween follows the same rule, with the int converted inside each branch
                // instead of before the call.
                spaceBetweenValue = O1.h_2.f(stored != null ? O1.h_2.k(stored.intValue()) : O1.h_2.k(0));
                $composer2.u(spaceBetweenValue);
            }
            float spaceBetween = ((O1.h_2) spaceBetweenValue).p();
            int seed9 = KeyUtil.seed();
            KeyUtil.xorText(seed9 * 3 % seed9 != 0 ? TokenUtil.xorText(80, "")
                    : "", 302);
            // The color is the only cached value that is also reloaded when isVertical changed
            // (bits 4-6 equal 32), because StyleValues.getColor takes isVertical as its second
            // argument.
            int themeChanged = ($dirty & 0x70) == 32 ? 1 : 0;
            Object colorValue = $composer2.D();
            if (themeChanged != 0 || colorValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                colorValue = V0.s0_2.h(StyleValues.getColor(keyBuilder.append(KeyUtil.xorText(innerSeed * 4 % innerSeed != 0 ? ValueUtil.xorText(6, "")
                        : "", -42)).toString(),
                        isVertical));
                $composer2.u(colorValue);
            }
            long backgroundColor = ((V0.s0_2) colorValue).v();
            int seed10 = KeyUtil.seed();
            KeyUtil.xorText(seed10 * 2 % seed10 == 0 ? ""
                    : SeedUtil.xorText("", 125), 6);
            // This size is read as a Double, unlike the int-based values above; a missing entry
            // gives 0.
            Object cornerValue = $composer2.D();
            if (cornerValue == composerCompanion.a()) {
                LinkedHashMap values = StyleValues.values;
                StringBuilder keyBuilder = StringBuilders.startWith(key);
                int innerSeed = KeyUtil.seed();
                String fallback;
                if (innerSeed * 4 % innerSeed == 0) {
                    fallback = "";
                } else {
                    fallback = KeyUtil.xorText("", 32);
                }
                Double stored = StyleValues.getDouble(keyBuilder.append(KeyUtil.xorText(fallback, 60)).toString());
                float size;
                if (stored != null) {
                    size = O1.h_2.k((float) stored.doubleValue());
                } else {
                    size = O1.h_2.k(0);
                }
                cornerValue = O1.h_2.f(size);
                $composer2.u(cornerValue);
            }
            O1.h_2 cornerRadius = (O1.h_2) cornerValue;
            Modifier modifier;
            int step;
            float radius;
            if (Integer.parseInt("") != 0) {
                modifier = null;
                step = 6;
                radius = 1.0F;
            } else {
                // The stored size is used twice below: as the border width and as part of the
                // inset of the hosted view.
                radius = cornerRadius.p();
                modifier = androidx.compose.foundation.layout.p1_2.h(Modifier.c, 0.0F, 1, null);
                step = 14;
            }
            c0.h_2 shape;
            float borderWidth;
            if (step != 0) {
                // The paddings are passed to W0_2.q in the order top, start, bottom, end, and the
                // result is clipped by S0.g_2.a with the circle shape, the same shape the border
                // uses.
                modifier = S0.g_2.a(W0_2.q(modifier, paddingTop, paddingStart, paddingBottom, paddingEnd), androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape());
                shape = androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape();
                // borderWidth takes the stored size, so a stored 3.0 gives a width of 3 drawn in
                // backgroundColor.
                borderWidth = radius;
            } else {
                backgroundColor = 0L;
                shape = null;
                borderWidth = 1.0F;
            }
            // O.l_2.h applies the width, color and shape, then b_2.d adds V0.s0_2.b.g() on top of
            // that chain.
            Modifier rowModifier = androidx.compose.foundation.b_2.d(O.l_2.h(modifier, borderWidth, backgroundColor, shape), V0.s0_2.b.g(), null,
                    2, null);
            int seed11 = KeyUtil.seed();
            KeyUtil.xorText(seed11 * 5 % seed11 == 0
                    ? ""
                    : ValueUtil.xorText(79, ""), 3);
            // The row is a single-child layout aligned top-start, and its node is emitted with the
            // same I, l or t, and w sequence as DialogContent's column.
            U_2 rowMeasurePolicy = o_2.i(Alignment.Companion.getTopStart(), false);
            int seed12 = KeyUtil.seed();
            KeyUtil.xorText(seed12 * 3 % seed12 == 0 ? ""
                    : SeedUtil.xorText("", 25), 5);
            int keyHash;
            Modifier materialized;
            M_2 localMap;
            if (Integer.parseInt("") != 0) {
                keyHash = 1;
                materialized = null;
                localMap = null;
            } else {
                keyHash = Long.hashCode(m_2.b($composer2, 0));
                localMap = $composer2.s();
                materialized = androidx.compose.ui.c_2.e($composer2, rowModifier);
            }
            ComposeUiNode.Companion factory = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> constructor = factory.getConstructor();
            int seed13 = KeyUtil.seed();
            KeyUtil.xorText(seed13 * 3 % seed13 == 0
                    ? ""
                    : ValueUtil.xorText(53, ""), 225);
            if ($composer2.j() == null) {
                m_2.d();
            }
            $composer2.I();
            if ($composer2.f()) {
                $composer2.l(constructor);
            } else {
                $composer2.t();
            }
            Composer updater = androidx.compose.runtime.I2_2.b($composer2);
            androidx.compose.runtime.I2_2.e(updater, rowMeasurePolicy, factory.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e(updater, localMap, factory.getSetResolvedCompositionLocals());
            Function2 setKeyHash = factory.getSetCompositeKeyHash();
            if (updater.f() || !Intrinsics.areEqual(updater.D(), keyHash)) {
                updater.u(keyHash);
                updater.n(keyHash, setKeyHash);
            }
            androidx.compose.runtime.I2_2.e(updater, materialized, factory.getSetModifier());
            int seed14 = KeyUtil.seed();
            KeyUtil.xorText(seed14 * 5 % seed14 == 0 ? "" : SeedUtil.xorText("", 52), 3);
            u_2 boxScope = u_2.a;
            int seed16 = KeyUtil.seed();
            KeyUtil.xorText(seed16 * 5 % seed16 == 0
                    ? ""
                    : KeyUtil.xorText("", 126), 5);
            int seed17 = KeyUtil.seed();
            KeyUtil.xorText(seed17 * 2 % seed17 != 0 ? SeedUtil.xorText("", 67)
                    : "", 22);
            // The view factory is rebuilt when rendererProvider's bits 7-9 equal 256, or on first
            // use, so a new provider replaces the lambda handed to p_2.b.
            int providerChanged = ($dirty & 0x380) == 256 ? 1 : 0;
            Object viewFactoryValue = $composer2.D();
            if (providerChanged != 0 || viewFactoryValue == composerCompanion.a()) {
                viewFactoryValue = (Function1<Context, RendererView>) context -> createRenderer(rendererProvider, context);
                $composer2.u(viewFactoryValue);
            }
            Function1 viewFactory = (Function1) viewFactoryValue;
            if (Integer.parseInt("") == 0) {
                // The hosted view's modifier gets W0_2.n with radius + spaceBetween; for a radius
                // of 2 and spaceBetween of 4, that value is 6.
                p_2.b(viewFactory,
                        W0_2.n(androidx.compose.foundation.layout.i_2.b(Modifier.c, 1.0F, false, 2, null),
                        O1.h_2.k(radius + spaceBetween)), null, $composer2, 48, 4);
            }
            // Closes the layout node opened by I, after its single hosted-view child.
            $composer2.w();
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            $composer2.L();
        }
        androidx.compose.runtime.U1_2 restartScope = $composer2.k();
        if (restartScope != null) {
            // As in Section, the restart lambda captures the original $changed, and
            // restartValueRow adds bit 0.
            restartScope.a((composer, force) -> restartValueRow(title, isVertical, rendererProvider, $changed, composer, force));
        }
    }

    /**
     * Used as Section's dismiss callback for CollapsibleSection.Content; it sets the shared flag
     * to FALSE.
     */
    public static final kotlin.Unit hideDialog(androidx.compose.runtime.T0_2 dialogVisible) {
        dialogVisible.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Same effect as hideDialog; reached from the close action in InfoContent's header.
     */
    public static final kotlin.Unit dismissDialog(androidx.compose.runtime.T0_2 dialogVisible) {
        dialogVisible.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
