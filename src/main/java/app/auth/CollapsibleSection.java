/*
 * Renders a titled section that shows a sheet only while expanded, with the sheet's container
 * colour looked up from the title and the system dark-theme setting. drawCollapsibleSection checks
 * its arguments and folds per-parameter change bits into $dirty. It then either skips its body or
 * builds the sheet, passing tintedColumn as the sheet content so that the caller's content lambda
 * is laid out in a column tinted with the same colour. After the body it registers
 * restartCollapsibleSection with the same arguments so the function can be run again. The colour
 * is cached in the composer and recomputed only when the dark-theme flag changes.
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.KeyUtil;
import app.text2.ValueUtil;
import app.text2.TokenUtil;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.ui.Alignment;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.D_2;
import androidx.compose.foundation.layout.E_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.M_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.U_2;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

public abstract class CollapsibleSection {

    // The decoded results are discarded.
    static {
        int seed1 = ValueUtil.nextRandomValue();
        ValueUtil.xorText(2475, seed1 * 3 % seed1 == 0 ? "" : ValueUtil.xorText(75, ""));
        int seed2 = ValueUtil.nextRandomValue();
        ValueUtil.xorText(36, seed2 * 4 % seed2 != 0 ? ValueUtil.xorText(67, "") : "");
    }

    /**
     * The title, onClick and content arguments must be non-null; when isExpanded is false, only
     * composer.W(1149741649) runs in place of the sheet.
     */
    public static final void drawCollapsibleSection(
        final boolean isExpanded,
        final String title,
        final kotlin.jvm.functions.Function0 onClick,
        final Function3 content,
        Composer $composer,
        final int $changed
    ) {
        int seed1 = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(title, KeyUtil.xorText(seed1 * 2 % seed1 != 0 ? KeyUtil.xorText("", 42) : "", 98));
        int seed2 = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(onClick, KeyUtil.xorText(seed2 * 3 % seed2 != 0 ? ValueUtil.xorText(30, "") : "", -84));
        int seed3 = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(content, KeyUtil.xorText(seed3 * 2 % seed3 == 0 ? "" : KeyUtil.xorText("", 26), 166));
        Composer composer = $composer.h(300344657);
        int seed4 = KeyUtil.nextRandomValue();
        KeyUtil.xorText(seed4 * 4 % seed4 == 0 ? "" : KeyUtil.xorText("", 76), 6);
        // $dirty holds bits per parameter: isExpanded uses bits 1-2, title bits 4-5, onClick bits
        // 7-8 and content bits 10-11. A parameter whose bits in $changed are zero gets them from
        // the boolean returned by composer.a, V or F. True gives the higher bit (4, 32, 256, 2048)
        // and false gives the lower one (2, 16, 128, 1024).
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.a(isExpanded) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.V(title) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.F(onClick) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.F(content) ? 2048 : 1024;
        }
        // 1171 masks bit 0 plus the lower bit of each parameter. The test is false only when all
        // four lower bits are set and bit 0 is clear, e.g. 2|16|128|1024 = 1170, which sends
        // control to the final else branch instead of building the sheet.
        if (composer.q(($dirty & 1171) != 1170, $dirty & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed5 = KeyUtil.nextRandomValue();
                androidx.compose.runtime.A_2.Y(300344657, $dirty, -1, KeyUtil.xorText(seed5 * 4 % seed5 != 0 ? SeedUtil.xorText("", 80) : "", 30));
            }
            Modifier sheetModifier = null;
            // sheetState is obtained on every pass, whether or not the section is expanded.
            u0.B4_2 sheetState = u0.C2_2.T(true, null, composer, 6, 2);
            if (isExpanded) {
                composer.W(1151123009);
                int seed6 = KeyUtil.nextRandomValue();
                KeyUtil.xorText(seed6 * 2 % seed6 != 0 ? KeyUtil.xorText("", 122) : "", 188);
                // The dark-theme flag serves both as the key for the cached colour and as an
                // argument to StyleValues.getColor.
                boolean themeFlag = DarkThemeKt.isSystemInDarkTheme(composer, 0);
                int seed7 = KeyUtil.nextRandomValue();
                KeyUtil.xorText(seed7 * 3 % seed7 != 0 ? SeedUtil.xorText("", 100) : "", 2223);
                boolean themeFlagChanged = composer.a(themeFlag);
                Object remembered = composer.D();
                // Remember the colour, keyed on the theme flag.
                if (themeFlagChanged || remembered == Composer.a.a()) {
                    LinkedHashMap values = StyleValues.values;
                    StringBuilder builder = StringBuilders.newBuilder(title);
                    int seed8 = KeyUtil.nextRandomValue();
                    // The lookup key is the title with a fixed suffix appended, so sections with
                    // different titles can resolve to different colours.
                    remembered = V0.s0_2.h(StyleValues.getColor(builder.append(KeyUtil.xorText(seed8 * 3 % seed8 != 0 ? ValueUtil.xorText(58, "") : "", 50)).toString(), themeFlag));
                    composer.u(remembered);
                }
                V0.s0_2 color = (V0.s0_2) remembered;
                long childColor;
                if (Integer.parseInt("") != 0) {
                    childColor = 0L;
                } else {
                    childColor = color.v();
                    sheetModifier = androidx.compose.foundation.layout.p1_2.f(Modifier.c, 0.0f, 1, null);
                }
                // The colour is copied to a final local so that the content lambda below can
                // capture it, which makes the sheet and the inner column use the same colour
                // value.
                final long containerColor = childColor;
                // $dirty >> 6 & 14 moves onClick's change bits (128/256) down to 2/4, e.g. 256 >>
                // 6 = 4, and 48 is OR-ed in as fixed bits.
                u0.C2_2.s(onClick,
                    sheetModifier, sheetState, 0.0f,
                    false, null, childColor, 0L, 0.0f, 0L, null, null, null,
                    (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2037027448, true,
                        (Function3<D_2, Composer, Integer, kotlin.Unit>) (columnScope, innerComposer, innerChanged) -> tintedColumn(containerColor,
                        content, columnScope, innerComposer, innerChanged), composer, 54),
                    composer, $dirty >> 6 & 14 | 48,
                    3078, 7096);
            } else {
                composer.W(1149741649);
            }
            composer.Q();
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            composer.L();
        }
        // This runs after both branches, so the restart lambda is registered even when the body
        // was skipped; the lambda captures the original $changed, not $dirty.
        androidx.compose.runtime.U1_2 restartScope = composer.k();
        if (restartScope != null) {
            restartScope.a((restartComposer, force) -> restartCollapsibleSection(isExpanded, title, onClick, content, $changed, restartComposer, force));
        }
    }

    // Entry point used when drawCollapsibleSection is recomposed.
    public static final kotlin.Unit restartCollapsibleSection(boolean isExpanded, String title, kotlin.jvm.functions.Function0 onClick, Function3 content, int $changed, Composer composer, int force) {
        // Bit 0 is OR-ed into $changed before it goes through x1_2.a; in drawCollapsibleSection, a
        // set bit 0 makes the skip test true.
        drawCollapsibleSection(isExpanded, title, onClick, content, composer, x1_2.a($changed | 1));
        // Returns Unit so the method fits the lambda shape expected by the restart scope.
        return kotlin.Unit.INSTANCE;
    }

    // Full-width column with the given background colour that hosts the section content.
    public static final kotlin.Unit tintedColumn(long parentColor, Function3 content, D_2 it, Composer composer, int $changed) {
        int seed1 = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(it, SeedUtil.xorText(seed1 * 2 % seed1 == 0 ? "" : ValueUtil.xorText(29, ""), 290));
        int seed2 = SeedUtil.nextRandomValue();
        SeedUtil.xorText(seed2 * 3 % seed2 != 0 ? TokenUtil.xorText(24, "") : "", 105);
        // compositeKeyHash stays 1 unless the path below replaces it with Long.hashCode of the
        // value from m_2.b, which XORs the long's high and low 32 bits.
        int compositeKeyHash = 1;
        // 0x11 masks bits 0 and 4 of $changed. The body is skipped only when bit 4 is set and bit
        // 0 is clear, e.g. 16 skips, while 17 or 0 runs.
        if (composer.q(($changed & 0x11) != 16, $changed & 1)) {
            if (androidx.compose.runtime.A_2.P()) {
                int seed3 = SeedUtil.nextRandomValue();
                androidx.compose.runtime.A_2.Y(2037027448, $changed, -1, SeedUtil.xorText(seed3 * 5 % seed3 == 0 ? "" : SeedUtil.xorText("", 58), 272));
            }
            Modifier.a_2 companion = Modifier.c;
            M_2 currentCompositionLocalMap = null;
            // parentColor goes to b_2.d together with the width modifier, so the colour chosen in
            // drawCollapsibleSection reaches this column.
            Modifier modifier = androidx.compose.foundation.b_2.d(androidx.compose.foundation.layout.p1_2.f(companion, 0.0f, 1, null), parentColor, null, 2, null);
            int seed4 = SeedUtil.nextRandomValue();
            SeedUtil.xorText(seed4 * 5 % seed4 == 0 ? "" : KeyUtil.xorText("", 52), 200);
            U_2 columnMeasurePolicy = Integer.parseInt("") != 0 ? null
                    : androidx.compose.foundation.layout.A_2.a(Arrangement.a.j(), Alignment.Companion.getStart(), composer, 0);
            int seed5 = SeedUtil.nextRandomValue();
            SeedUtil.xorText(seed5 * 2 % seed5 != 0 ? ValueUtil.xorText(110, "") : "", 120);
            Modifier materialized;
            if (Integer.parseInt("") != 0) {
                materialized = null;
            } else {
                compositeKeyHash = Long.hashCode(m_2.b(composer, 0));
                currentCompositionLocalMap = composer.s();
                materialized = androidx.compose.ui.c_2.e(composer, modifier);
            }
            ComposeUiNode.Companion factory = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> createNode = factory.getConstructor();
            int seed6 = SeedUtil.nextRandomValue();
            SeedUtil.xorText(seed6 * 4 % seed6 != 0 ? TokenUtil.xorText(96, "") : "", 282);
            if (composer.j() == null) {
                m_2.d();
            }
            composer.I();
            // createNode is passed to composer.l only when composer.f() is true; otherwise
            // composer.t() runs and the factory goes unused.
            if (composer.f()) {
                composer.l(createNode);
            } else {
                composer.t();
            }
            // The measure policy, composition locals, key hash and modifier are applied in that
            // order, all before content runs.
            Composer updater = androidx.compose.runtime.I2_2.b(composer);
            androidx.compose.runtime.I2_2.e(updater, columnMeasurePolicy, factory.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e(updater, currentCompositionLocalMap, factory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = factory.getSetCompositeKeyHash();
            // The hash is stored and applied only when updater.f() is true or the value read back
            // with D() differs from it, so an unchanged hash is not re-applied.
            if (updater.f() || !Intrinsics.areEqual(updater.D(), compositeKeyHash)) {
                updater.u(compositeKeyHash);
                updater.n(compositeKeyHash, setCompositeKeyHash);
            }
            androidx.compose.runtime.I2_2.e(updater, materialized, factory.getSetModifier());
            int seed7 = SeedUtil.nextRandomValue();
            SeedUtil.xorText(seed7 * 4 % seed7 != 0 ? KeyUtil.xorText("", 97) : "", -62);
            E_2 columnScope = E_2.a;
            int seed8 = SeedUtil.nextRandomValue();
            SeedUtil.xorText(seed8 * 3 % seed8 != 0 ? TokenUtil.xorText(13, "") : "", 208);
            if (Integer.parseInt("") == 0) {
                // content receives the column scope and a fixed flag value of 6, not a value
                // derived from $changed.
                content.invoke(columnScope, composer, 6);
            }
            composer.w();
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            composer.L();
        }
        // Returns Unit so the method matches the Function3 content lambda built in
        // drawCollapsibleSection.
        return kotlin.Unit.INSTANCE;
    }

}
