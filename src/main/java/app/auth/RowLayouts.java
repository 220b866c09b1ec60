/*
 * Builds a styled, clickable-section layout in Jetpack Compose from style values looked up by a
 * key prefix. drawSection reads dimensions, theme-dependent colors, a modifier, an arrangement
 * name and an alignment name from StyleValues and packs them into a RowLayoutSpec. It keeps that
 * spec in the composer's slot storage and rebuilds it only when the prefix or the dark-theme flag
 * invalidates it. It then emits a centered layout node whose inner row is filled by
 * buildRowContent, which holds an optional leading icon, a permission-gated info text and an
 * optional trailing icon. updateSection is the re-entry point registered at the end of
 * drawSection, and lookupDimension turns a numeric style value into Dp with a fallback.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import androidx.compose.foundation.DarkThemeKt;
import O.t_2;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.unit.DpKt;

import app.ui2.AuthManager;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.M_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.U_2;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.u_2;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.material3.ButtonDefaults;

/**
 * Abstract holder of static layout functions only, so it is never instantiated directly.
 */
public abstract class RowLayouts {
    static {
        int firstSeed = SeedUtil.nextRandomValue();
        SeedUtil.xorText(firstSeed * 3 % firstSeed != 0 ? KeyUtil.xorText("", 1)
                : "",
                -8);
        int secondSeed = SeedUtil.nextRandomValue();
        SeedUtil.xorText(secondSeed * 3 % secondSeed == 0
                ? ""
                : SeedUtil.xorText("", 101), 104);
    }

    /**
     * Reads one numeric style value named by prefix plus key and converts it to Dp; callers in
     * this class always pass a Dp default so both return paths yield the same unit.
     */
    public static final float lookupDimension(String prefix, String key, float defaultValue) {
        LinkedHashMap values = StyleValues.values;
        // The lookup key is the plain concatenation, so prefix "card" and a key suffix produce one
        // flat map key; getDouble returning 12.5 gives 12.5.dp.
        Double asDouble = StyleValues.getDouble(prefix + "" + key);
        if (asDouble != null) {
            return DpKt.getDp((float) asDouble.doubleValue());
        }
        // The default is returned untouched, not passed through DpKt.getDp, so a caller must
        // already supply a Dp value such as DpKt.getDp(48).
        return defaultValue;
    }

    /**
     * Fills the row inside the section. As called from drawSection, keyA is the first prefixed
     * props key, keyB is the icon parameter, infoText is the section title, iconKey1 is the second
     * props key, iconKey2 is the iconKey parameter, and auth is the third props key. The Row
     * receiver is passed explicitly because this static function stands in for a lambda body.
     */
    public static final Unit buildRowContent(RowLayoutSpec rowSpec, String keyA, String keyB, String infoText,
                                             String iconKey1, String iconKey2, String auth,
                                             androidx.compose.foundation.layout.m1_2 $this$Row, Composer composer, int changed) {
        int scopeSeed = KeyUtil.nextRandomValue();
        // Fails fast with Kotlin's null-parameter exception if the Row receiver is null, before
        // any composer calls run.
        Intrinsics.checkNotNullParameter($this$Row,
                KeyUtil.xorText(scopeSeed * 4 % scopeSeed == 0 ? "" : ValueUtil.xorText(13, ""), 264));
        int labelSeed = KeyUtil.nextRandomValue();
        KeyUtil.xorText(labelSeed * 2 % labelSeed == 0 ? ""
                : ValueUtil.xorText(27, ""), 290);
        int compositeKeyHash = 1;
        // Bits 0 and 4 of changed are tested together: (changed & 0x11) equals 16 only when bit 4
        // is set and bit 0 is clear, so for example changed = 16 makes the first argument false
        // while changed = 17 or 0 makes it true.
        if (composer.q((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.P()) {
                int traceSeed = KeyUtil.nextRandomValue();
                // The trace key 711959154 is the same key drawSection passes to
                // rememberComposableLambda for this row, tying the trace entry to that lambda.
                ComposerKt.Y(711959154, changed, -1,
                        KeyUtil.xorText(traceSeed * 3 % traceSeed == 0
                        ? ""
                        : SeedUtil.xorText("", 96), 146));
            }
            // Arrangement and vertical alignment come from the remembered spec, and the row's own
            // modifier gets the spec's endPadding, which holds the inner padding values built in
            // drawSection.
            Arrangement.Horizontal horizontalArrangement = rowSpec.horizontalArrangement;
            Alignment.Vertical verticalAlignment = rowSpec.verticalAlignment;
            Modifier modifier = PaddingKt.l(Modifier.c, rowSpec.endPadding);
            int policySeed = KeyUtil.nextRandomValue();
            KeyUtil.xorText(policySeed * 3 % policySeed != 0 ? TokenUtil.xorText(120, "")
                    : "",
                    899);
            int parseInt = Integer.parseInt("");
            M_2 compositionLocalMap = null;
            // The spec's horizontal arrangement and vertical alignment feed the measure policy
            // that is later installed through factory.getSetMeasurePolicy().
            U_2 columnMeasureLambda = parseInt != 0 ? null
                    : androidx.compose.foundation.layout.j1_2.b(horizontalArrangement, verticalAlignment, composer, 0);
            int nodeSeed = KeyUtil.nextRandomValue();
            KeyUtil.xorText(nodeSeed * 3 % nodeSeed != 0 ? KeyUtil.xorText("", 5)
                    : "", 144);
            Modifier modifier2;
            if (Integer.parseInt("") != 0) {
                modifier2 = null;
            } else {
                // The long from m_2.b is folded to an int with Long.hashCode, which XORs its high
                // and low 32 bits, because getSetCompositeKeyHash takes an int.
                compositeKeyHash = Long.hashCode(m_2.b(composer, 0));
                compositionLocalMap = composer.s();
                modifier2 = androidx.compose.ui.c_2.e(composer, modifier);
            }
            // The companion supplies the node constructor plus the setter functions used below for
            // measure policy, composition locals, key hash and modifier.
            ComposeUiNode.Companion factory = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> factoryBlock = factory.getConstructor();
            int applierSeed = KeyUtil.nextRandomValue();
            KeyUtil.xorText(applierSeed * 4 % applierSeed != 0 ? TokenUtil.xorText(25, "")
                    : "",
                    -110);
            if (composer.j() == null) {
                m_2.d();
            }
            composer.I();
            if (composer.f()) {
                composer.l(factoryBlock);
            } else {
                composer.t();
            }
            Composer $this$ComposeNode$iv$iv = androidx.compose.runtime.I2_2.b(composer);
            androidx.compose.runtime.I2_2.e($this$ComposeNode$iv$iv, columnMeasureLambda, factory.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e($this$ComposeNode$iv$iv, compositionLocalMap, factory.getSetResolvedCompositionLocals());
            Function2 isAttached = factory.getSetCompositeKeyHash();
            // The key hash setter runs only when composer.f() is true or composer.D() differs from
            // compositeKeyHash, so an unchanged hash on a later pass is not rewritten.
            if ($this$ComposeNode$iv$iv.f() || !Intrinsics.areEqual($this$ComposeNode$iv$iv.D(), compositeKeyHash)) {
                $this$ComposeNode$iv$iv.u(compositeKeyHash);
                $this$ComposeNode$iv$iv.n(compositeKeyHash, isAttached);
            }
            // The modifier is applied last, after the measure policy, composition locals and key
            // hash have been set on the node.
            androidx.compose.runtime.I2_2.e($this$ComposeNode$iv$iv, modifier2, factory.getSetModifier());
            int scopeInstanceSeed = KeyUtil.nextRandomValue();
            KeyUtil.xorText(scopeInstanceSeed * 4 % scopeInstanceSeed != 0
                    ? ValueUtil.xorText(124,
                    "")
                    : "", 220);
            androidx.compose.foundation.layout.n1_2 rowScope = androidx.compose.foundation.layout.n1_2.a;
            int leadingSeed = KeyUtil.nextRandomValue();
            KeyUtil.xorText(leadingSeed * 3 % leadingSeed == 0 ? ""
                    : KeyUtil.xorText("", 60), 262);
            LinkedHashMap values = StyleValues.values;
            // The leading icon appears only if StyleValues has an entry for keyA plus a fixed
            // suffix; without that key nothing is drawn in the leading slot.
            StringBuilder builder = StringBuilders.of(keyA);
            int leadingKeySeed = KeyUtil.nextRandomValue();
            if (StyleValues.hasKey(builder.append(KeyUtil.xorText(leadingKeySeed * 2 % leadingKeySeed == 0 ? "" : KeyUtil.xorText("", 112),
                    230)).toString())) {
                composer.W(-1527907983);
                int leadingIconSeed = KeyUtil.nextRandomValue();
                KeyUtil.xorText(leadingIconSeed * 5 % leadingIconSeed == 0 ? ""
                        : KeyUtil.xorText("", 120), 302);
                // NamedIconContent gets keyA as its style key and keyB, the caller's icon value,
                // as its second argument; the trailing 0 and 4 are its changed and default masks.
                NamedIcons.NamedIconContent(keyA, keyB, null, composer, 0, 4);
            } else {
                // The key -1530758092 is used for both empty icon branches, here and for the
                // trailing slot, while each drawn-icon branch has its own key.
                composer.W(-1530758092);
            }
            composer.Q();
            // A null title skips the permission check entirely; the non-null branch nests a second
            // keyed group for the grant check, which is why it calls composer.Q() twice.
            if (infoText == null) {
                composer.W(-1527622846);
                composer.Q();
            } else {
                composer.W(-1527622845);
                AuthManager authManager = AuthManager.INSTANCE;
                String[] keys = {infoText};
                authManager.getClass();
                // The permission check is keyed by the title text itself, wrapped in a one-element
                // array, so rendering depends on AuthManager knowing that exact string.
                if (AuthManager.isGranted(keys)) {
                    composer.W(1468687185);
                    int infoSeed = KeyUtil.nextRandomValue();
                    KeyUtil.xorText(infoSeed * 4 % infoSeed == 0 ? "" : KeyUtil.xorText("", 71), 20);
                    // renderInfo receives the third props key as its first argument and the title
                    // as its fourth; the final 22 is its default mask for the arguments passed as
                    // null.
                    AuthInfoText.renderInfo(auth, null, null, infoText, null, composer, 0, 22);
                } else {
                    composer.W(1465466006);
                }
                composer.Q();
                composer.Q();
            }
            // The trailing icon repeats the leading-icon rule with the second props key and the
            // iconKey parameter, including the same hasKey guard.
            StringBuilder builder1 = StringBuilders.of(iconKey1);
            int trailingKeySeed = KeyUtil.nextRandomValue();
            if (StyleValues.hasKey(builder1.append(KeyUtil.xorText(trailingKeySeed * 2 % trailingKeySeed == 0 ? "" : KeyUtil.xorText("", 118), 242))
                    .toString())) {
                composer.W(-1527203601);
                int trailingIconSeed = KeyUtil.nextRandomValue();
                KeyUtil.xorText(trailingIconSeed * 5 % trailingIconSeed != 0 ? KeyUtil.xorText("", 110) : "", -71);
                NamedIcons.NamedIconContent(iconKey1, iconKey2, null, composer, 0, 4);
            } else {
                composer.W(-1530758092);
            }
            composer.Q();
            // composer.w() pairs with the composer.I() call made before the node was created, so
            // both must stay together if the node setup is moved.
            composer.w();
            if (ComposerKt.P()) {
                ComposerKt.X();
            }
        } else {
            // When the change check fails, none of the row's children are emitted on this pass and
            // composer.L() runs instead.
            composer.L();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry point registered by drawSection; it forwards every captured argument and ignores
     * the composer-supplied changed3.
     */
    public static final Unit updateSection(String keyPrefix, String title, Modifier modifier, String icon, String iconKey,
                                           kotlin.jvm.functions.Function0 content, int changed, int changed2, Composer composer, int changed3) {
        // x1_2.a receives the original changed with bit 0 forced on, the same bit that drawSection
        // passes to startRestartGroup.q as changed3 & 1.
        drawSection(keyPrefix, title, modifier, icon, iconKey, content, composer, x1_2.a(changed | 1), changed2);
        return Unit.INSTANCE;
    }

    /**
     * Draws one configurable section: resolves defaulted parameters, builds or reuses the style
     * spec, then emits a centered node holding the styled element and its row. changed packs three
     * bits per parameter and changed2 marks defaulted parameters.
     */
    public static final void drawSection(String keyPrefix, String title, Modifier style, String icon, String iconKey,
                                         kotlin.jvm.functions.Function0 content, Composer composer, int changed, int changed2) {
        int changed3 = changed;
        int prefixSeed = SeedUtil.nextRandomValue();
        // keyPrefix and content are the only parameters rejected when null; style, icon and
        // iconKey may be null or defaulted.
        Intrinsics.checkNotNullParameter(keyPrefix, SeedUtil.xorText(prefixSeed * 2 % prefixSeed != 0 ? KeyUtil.xorText("", 43) : "", 130));
        int contentSeed = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(content, SeedUtil.xorText(contentSeed * 5 % contentSeed != 0 ? ValueUtil.xorText(12, "") : "", 214));
        // The group key -1323341316 is reused as the trace key below so both refer to this
        // function.
        Composer startRestartGroup = composer.h(-1323341316);
        int groupSeed = SeedUtil.nextRandomValue();
        SeedUtil.xorText(groupSeed * 5 % groupSeed != 0 ? KeyUtil.xorText("", 88)
                : "",
                5);
        // Each parameter owns a three-bit slot: keyPrefix uses mask 6, title 0x30, style 0x180,
        // icon 0xc00, iconKey 0x6000 and content 0x30000. An empty slot is filled from a V or F
        // check, giving for keyPrefix 4 when it returns true and 2 when false.
        if ((changed & 6) == 0) {
            changed3 = (startRestartGroup.V(keyPrefix) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            changed3 |= startRestartGroup.V(title) ? 32 : 16;
        }
        // changed2 bits 4, 8 and 0x10 mark style, icon and iconKey as defaulted; such a slot is
        // set to both bits, e.g. 0x180 = 384, and the parameter itself is not checked.
        int styleDefault = changed2 & 4;
        Modifier style2;
        if (styleDefault != 0) {
            changed3 |= 0x180;
            style2 = style;
        } else if ((changed & 0x180) == 0) {
            style2 = style;
            changed3 |= startRestartGroup.V(style) ? 256 : 128;
        } else {
            style2 = style;
        }
        int iconDefault = changed2 & 8;
        String icon2;
        if (iconDefault != 0) {
            changed3 |= 0xc00;
            icon2 = icon;
        } else if ((changed & 0xc00) == 0) {
            icon2 = icon;
            changed3 |= startRestartGroup.V(icon) ? 2048 : 1024;
        } else {
            icon2 = icon;
        }
        int iconKeyDefault = changed2 & 0x10;
        String iconKey2;
        if (iconKeyDefault != 0) {
            changed3 |= 0x6000;
            iconKey2 = iconKey;
        } else if ((changed & 0x6000) == 0) {
            iconKey2 = iconKey;
            changed3 |= startRestartGroup.V(iconKey) ? 16384 : 8192;
        } else {
            iconKey2 = iconKey;
        }
        // content is a function object and is checked with F rather than V, giving 131072 or 65536
        // in its slot.
        if ((changed & 0x30000) == 0) {
            changed3 |= startRestartGroup.F(content) ? 131072 : 65536;
        }
        // 0x12493 is 74899; masking keeps bit 0 and the low bit of every slot. If all six checks
        // returned false, changed3 is 2|16|128|1024|8192|65536 = 74898, so the first argument is
        // false; any true check or bit 0 makes it true.
        if (startRestartGroup.q((changed3 & 0x12493) != 74898, changed3 & 1)) {
            // Defaults are applied only inside the active branch: style becomes Modifier.c and
            // icon and iconKey become null, and these resolved values are what the restart lambda
            // later captures.
            if (styleDefault != 0) {
                style2 = Modifier.c;
            }
            if (iconDefault != 0) {
                icon2 = null;
            }
            if (iconKeyDefault != 0) {
                iconKey2 = null;
            }
            if (ComposerKt.P()) {
                int traceSeed = SeedUtil.nextRandomValue();
                ComposerKt.Y(-1323341316, changed3, -1,
                        SeedUtil.xorText(traceSeed * 2 % traceSeed == 0
                        ? ""
                        : ValueUtil.xorText(92, ""), 2255));
            }
            // Three keys are built from keyPrefix with different suffixes and are passed to
            // buildRowContent as the leading-icon key, the trailing-icon key and the info-text
            // argument.
            StringBuilder builder = StringBuilders.of(keyPrefix);
            int propsSeed = SeedUtil.nextRandomValue();
            String props = builder.append(SeedUtil.xorText(propsSeed * 2 % propsSeed != 0 ? ValueUtil.xorText(44, "")
                    : "", 172)).toString();
            StringBuilder builder1 = StringBuilders.of(keyPrefix);
            int propsBSeed = SeedUtil.nextRandomValue();
            String propsB = builder1.append(SeedUtil.xorText(propsBSeed * 3 % propsBSeed != 0 ? KeyUtil.xorText("", 74)
                    : "", 292)).toString();
            StringBuilder builder2 = StringBuilders.of(keyPrefix);
            int propsCSeed = SeedUtil.nextRandomValue();
            String propsCSuffix = propsCSeed * 2 % propsCSeed == 0 ? "" : KeyUtil.xorText("", 105);
            String numberText = "";
            boolean isThemeK;
            String propsC;
            if (Integer.parseInt("") != 0) {
                isThemeK = false;
                propsC = null;
            } else {
                propsC = builder2.append(SeedUtil.xorText(propsCSuffix, 146)).toString();
                // The dark-theme flag is read once per pass and used for every color lookup and
                // for invalidating the remembered spec.
                isThemeK = DarkThemeKt.isSystemInDarkTheme(startRestartGroup, 0);
            }
            // Only keyPrefix's slot bits are extracted because the spec depends on keyPrefix and
            // the theme flag, not on title, style, icons or content.
            int prefixChanged = changed3 & 0xe;
            LinkedHashMap values = StyleValues.values;
            int rememberSeed = ValueUtil.nextRandomValue();
            ValueUtil.xorText(156,
                    rememberSeed * 2 % rememberSeed != 0 ? TokenUtil.xorText(19, "")
                    : "");
            if (ComposerKt.P()) {
                int specTraceSeed = ValueUtil.nextRandomValue();
                ComposerKt.Y(1513580701, prefixChanged, -1,
                        ValueUtil.xorText(348,
                        specTraceSeed * 2 % specTraceSeed == 0
                        ? ""
                        : TokenUtil.xorText(86, "")));
            }
            int specSeed = ValueUtil.nextRandomValue();
            ValueUtil.xorText(2679,
                    specSeed * 4 % specSeed != 0 ? ValueUtil.xorText(54, "")
                    : "");
            // Invalidation by prefix: prefixChanged 0 gives 0^6 = 6 > 4, so V(keyPrefix) decides;
            // 4 gives 2, not > 4, but (changed3 & 6) == 4 makes it true; 2 gives neither. The
            // non-short-circuit | always runs a(isThemeK), so a theme change also rebuilds.
            boolean invalid = ((prefixChanged ^ 6) > 4 && startRestartGroup.V(keyPrefix) || (changed3 & 6) == 4)
                    | startRestartGroup.a(isThemeK);
            Object rememberedValue = startRestartGroup.D();
            // Every style lookup below runs only on a rebuild; otherwise the object from D() is
            // reused as is.
            if (invalid || rememberedValue == Composer.a.a()) {
                int minHeightSeed = ValueUtil.nextRandomValue();
                // Minimum height defaults to 48dp, while every other dimension read below defaults
                // to 0dp.
                float minHeight = lookupDimension(keyPrefix,
                        ValueUtil.xorText(274,
                        minHeightSeed * 2 % minHeightSeed == 0 ? ""
                        : ValueUtil.xorText(78, "")), DpKt.getDp(48));
                int outerStartSeed = ValueUtil.nextRandomValue();
                String outerStartKey = ValueUtil.xorText(222,
                        outerStartSeed * 2 % outerStartSeed == 0 ? ""
                        : ValueUtil.xorText(113, ""));
                float zero = 0;
                // Outer padding is read one side at a time from four keys and defaults to zero on
                // each side independently.
                float outerStart = lookupDimension(keyPrefix, outerStartKey, DpKt.getDp(zero));
                int outerTopSeed = ValueUtil.nextRandomValue();
                float outerTop = lookupDimension(keyPrefix,
                        ValueUtil.xorText(18, outerTopSeed * 2 % outerTopSeed != 0 ? TokenUtil.xorText(76, "") : ""),
                        DpKt.getDp(zero));
                int outerEndSeed = ValueUtil.nextRandomValue();
                float outerEnd = lookupDimension(keyPrefix,
                        ValueUtil.xorText(266,
                        outerEndSeed * 2 % outerEndSeed == 0 ? ""
                        : KeyUtil.xorText("", 50)), DpKt.getDp(zero));
                int outerBottomSeed = ValueUtil.nextRandomValue();
                // The four outer values form the PaddingValues passed second to RowLayoutSpec.
                PaddingValues startPadding = PaddingKt.h(outerStart, outerTop, outerEnd,
                        lookupDimension(keyPrefix,
                        ValueUtil.xorText(24,
                        outerBottomSeed * 2 % outerBottomSeed != 0 ? TokenUtil.xorText(24, "") : ""),
                        DpKt.getDp(zero)));
                int innerStartSeed = ValueUtil.nextRandomValue();
                // Inner padding follows the same four-key pattern and becomes the third
                // RowLayoutSpec argument, later applied to the row in buildRowContent.
                float innerStart = lookupDimension(keyPrefix,
                        ValueUtil.xorText(208,
                        innerStartSeed * 2 % innerStartSeed != 0 ? SeedUtil.xorText("", 8)
                        : ""),
                        DpKt.getDp(zero));
                int innerTopSeed = ValueUtil.nextRandomValue();
                float innerTop = lookupDimension(keyPrefix,
                        ValueUtil.xorText(234,
                        innerTopSeed * 4 % innerTopSeed == 0 ? ""
                        : TokenUtil.xorText(120, "")), DpKt.getDp(zero));
                int innerEndSeed = ValueUtil.nextRandomValue();
                float innerEnd = lookupDimension(keyPrefix,
                        ValueUtil.xorText(57,
                        innerEndSeed * 4 % innerEndSeed != 0 ? SeedUtil.xorText("", 67)
                        : ""), DpKt.getDp(zero));
                int innerBottomSeed = ValueUtil.nextRandomValue();
                PaddingValues endPadding = PaddingKt.h(innerStart, innerTop, innerEnd,
                        lookupDimension(keyPrefix,
                        ValueUtil.xorText(346,
                        innerBottomSeed * 5 % innerBottomSeed != 0 ? SeedUtil.xorText("", 51)
                        : ""), DpKt.getDp(zero)));
                int borderWidthSeed = ValueUtil.nextRandomValue();
                // A border width of zero, the default, leaves the border null in the following
                // check.
                float borderWidth = lookupDimension(keyPrefix,
                        ValueUtil.xorText(96,
                        borderWidthSeed * 4 % borderWidthSeed != 0 ? SeedUtil.xorText("", 56)
                        : ""), DpKt.getDp(zero));
                int borderColorSeed = ValueUtil.nextRandomValue();
                // Colors take the theme flag so one key can resolve to different light and dark
                // values.
                long borderColor = StyleValues.getColor(keyPrefix + "" + ValueUtil.xorText(152,
                        borderColorSeed * 5 % borderColorSeed == 0 ? ""
                        : KeyUtil.xorText("", 61)), isThemeK);
                // No border unless the configured width is positive.
                O.s_2 border = Float.compare(borderWidth, DpKt.getDp(zero)) > 0 ? t_2.a(borderWidth, borderColor) : null;
                int cornerRadiusSeed = ValueUtil.nextRandomValue();
                // The corner radius defaults to 0dp and is turned into the element's shape when
                // drawing.
                float cornerRadius = lookupDimension(keyPrefix,
                        ValueUtil.xorText(23,
                        cornerRadiusSeed * 2 % cornerRadiusSeed == 0 ? "" : KeyUtil.xorText("", 34)),
                        DpKt.getDp(zero));
                int containerColorSeed = ValueUtil.nextRandomValue();
                // The container color and the two disabled colors are passed to ButtonDefaults
                // below in that role order.
                long containerColor = StyleValues.getColor(keyPrefix + "" + ValueUtil.xorText(76,
                        containerColorSeed * 4 % containerColorSeed == 0 ? ""
                        : ValueUtil.xorText(108, "")), isThemeK);
                int disabledContainerSeed = ValueUtil.nextRandomValue();
                long disabledContainerColor = StyleValues.getColor(keyPrefix + "" + ValueUtil.xorText(94,
                        disabledContainerSeed * 5 % disabledContainerSeed == 0
                        ? ""
                        : TokenUtil.xorText(88, "")), isThemeK);
                int disabledContentSeed = ValueUtil.nextRandomValue();
                long disabledContentColor = StyleValues.getColor(keyPrefix + "" + ValueUtil.xorText(102,
                        disabledContentSeed * 2 % disabledContentSeed != 0 ? KeyUtil.xorText("", 10)
                        : ""), isThemeK);
                StringBuilder builder3 = StringBuilders.of(keyPrefix);
                int styleSeed = ValueUtil.nextRandomValue();
                // An optional extra modifier from style values is chained after the outer padding
                // on the styled element.
                Modifier styleModifier = StyleValues.getModifier(builder3.append(ValueUtil.xorText(5,
                        styleSeed * 3 % styleSeed == 0 ? ""
                        : KeyUtil.xorText("", 17))).toString());
                StringBuilder builder4 = StringBuilders.of(keyPrefix);
                int arrangementSeed = ValueUtil.nextRandomValue();
                String arrangementSuffix = ValueUtil.xorText(4,
                        arrangementSeed * 5 % arrangementSeed == 0 ? ""
                        : SeedUtil.xorText("", 44));
                Arrangement.Horizontal horizontal;
                int shiftBase;
                int shiftStep;
                if (Integer.parseInt("") != 0) {
                    horizontal = null;
                    shiftBase = 0;
                    shiftStep = 0;
                } else {
                    // The arrangement is looked up in the raw map rather than through a typed
                    // getter so that any non-String entry counts as absent.
                    String arrangementKey = builder4.append(arrangementSuffix).toString();
                    int keyCheckSeed = TokenUtil.nextRandomValue();
                    Intrinsics.checkNotNullParameter(arrangementKey, TokenUtil.xorText(248, keyCheckSeed * 4 % keyCheckSeed != 0 ? SeedUtil.xorText("", 56) : ""));
                    Object arrangementRaw = StyleValues.values.get(arrangementKey);
                    String arrangementValue;
                    if (arrangementRaw instanceof String) {
                        arrangementValue = (String) arrangementRaw;
                    } else {
                        arrangementValue = null;
                    }
                    // A missing or non-String value falls back to a built-in name, so the hash
                    // switch always gets a string.
                    if (arrangementValue == null) {
                        int defaultSeed = TokenUtil.nextRandomValue();
                        arrangementValue = TokenUtil.xorText(6,
                                defaultSeed * 3 % defaultSeed != 0 ? SeedUtil.xorText("", 117)
                                : "");
                    }
                    // Locale.ROOT keeps upper-casing independent of the device locale, so the same
                    // configured text always yields the same name and hash.
                    String arrangementName = u_2.q1(arrangementValue).toString().toUpperCase(Locale.ROOT);
                    int upperSeed = TokenUtil.nextRandomValue();
                    Intrinsics.checkNotNullExpressionValue(arrangementName,
                            TokenUtil.xorText(3,
                            upperSeed * 3 % upperSeed != 0 ? ValueUtil.xorText(40, "")
                            : ""));
                    // Names are matched by hashCode first and then confirmed with equals, so a
                    // different string with the same hash still falls to Arrangement.a.i(). Hashes
                    // 68795 and 77974012 both lead to Arrangement.a.f() and 1984282709 to
                    // Arrangement.a.e().
                    int arrangementHash = arrangementName.hashCode();
                    if (arrangementHash != 68795) {
                        if (arrangementHash != 77974012) {
                            if (arrangementHash == 1984282709) {
                                int matchSeed = TokenUtil.nextRandomValue();
                                if (arrangementName.equals(TokenUtil.xorText(168,
                                        matchSeed * 4 % matchSeed != 0 ? TokenUtil.xorText(112, "")
                                        : ""))) {
                                    horizontal = Arrangement.a.e();
                                } else {
                                    horizontal = Arrangement.a.i();
                                }
                            } else {
                                horizontal = Arrangement.a.i();
                            }
                        } else {
                            int matchSeed = TokenUtil.nextRandomValue();
                            if (arrangementName.equals(TokenUtil.xorText(230,
                                    matchSeed * 5 % matchSeed == 0 ? ""
                                    : ValueUtil.xorText(102, "")))) {
                                horizontal = Arrangement.a.f();
                            } else {
                                horizontal = Arrangement.a.i();
                            }
                        }
                    } else {
                        int matchSeed = TokenUtil.nextRandomValue();
                        if (arrangementName.equals(TokenUtil.xorText(24,
                                matchSeed * 4 % matchSeed == 0 ? "" : TokenUtil.xorText(55, "")))) {
                            horizontal = Arrangement.a.f();
                        } else {
                            horizontal = Arrangement.a.i();
                        }
                    }
                    // builder4 already holds the arrangement key, so a fresh builder from
                    // keyPrefix is needed; reusing it would append the alignment suffix after the
                    // arrangement suffix.
                    builder4 = StringBuilders.of(keyPrefix);
                    shiftBase = 47;
                    shiftStep = 93;
                }
                // With shiftBase 47 and shiftStep 93 this is 93 + 47 + 47 + 93 = 280; the other
                // branch leaves both at zero and yields 47.
                int alignmentKeyIndex = shiftStep + 47 + shiftBase + shiftStep;
                int alignmentSuffixSeed = ValueUtil.nextRandomValue();
                String alignmentKey = builder4.append(ValueUtil.xorText(alignmentKeyIndex,
                        alignmentSuffixSeed * 5 % alignmentSuffixSeed == 0 ? ""
                        : ValueUtil.xorText(35, ""))).toString();
                int alignmentCheckSeed = TokenUtil.nextRandomValue();
                Intrinsics.checkNotNullParameter(alignmentKey,
                        TokenUtil.xorText(114,
                        alignmentCheckSeed * 2 % alignmentCheckSeed == 0 ? ""
                        : KeyUtil.xorText("",
                        120)));
                // Alignment uses the same raw lookup, non-String handling, fallback, trim-free
                // Locale.ROOT casing and hash-then-equals matching as the arrangement.
                Object alignmentRaw = StyleValues.values.get(alignmentKey);
                String alignmentValue;
                if (alignmentRaw instanceof String) {
                    alignmentValue = (String) alignmentRaw;
                } else {
                    alignmentValue = null;
                }
                if (alignmentValue == null) {
                    int alignmentDefaultSeed = TokenUtil.nextRandomValue();
                    alignmentValue = TokenUtil.xorText(164, alignmentDefaultSeed * 2 % alignmentDefaultSeed != 0 ? TokenUtil.xorText(89, "") : "");
                }
                String alignmentName = u_2.q1(alignmentValue).toString().toUpperCase(Locale.ROOT);
                int alignmentUpperSeed = TokenUtil.nextRandomValue();
                Intrinsics.checkNotNullExpressionValue(alignmentName, TokenUtil.xorText(214, alignmentUpperSeed * 4 % alignmentUpperSeed == 0 ? "" : SeedUtil.xorText("", 55)));
                // Hashes 68795 and 77974012 map to bottom, 1984282709 to centered vertically, and
                // every other name or failed equals check to top.
                int alignmentHash = alignmentName.hashCode();
                Alignment.Vertical verticalAlignment;
                if (alignmentHash != 68795) {
                    if (alignmentHash != 77974012) {
                        if (alignmentHash == 1984282709) {
                            int matchSeed = TokenUtil.nextRandomValue();
                            if (alignmentName.equals(TokenUtil.xorText(5,
                                    matchSeed * 5 % matchSeed == 0 ? ""
                                    : TokenUtil.xorText(79, "")))) {
                                verticalAlignment = Alignment.Companion.getCenterVertically();
                            } else {
                                verticalAlignment = Alignment.Companion.getTop();
                            }
                        } else {
                            verticalAlignment = Alignment.Companion.getTop();
                        }
                    } else {
                        int matchSeed = TokenUtil.nextRandomValue();
                        if (alignmentName.equals(TokenUtil.xorText(166,
                                matchSeed * 2 % matchSeed != 0
                                ? SeedUtil.xorText("",
                                109) : ""))) {
                            verticalAlignment = Alignment.Companion.getBottom();
                        } else {
                            verticalAlignment = Alignment.Companion.getTop();
                        }
                    }
                } else {
                    int matchSeed = TokenUtil.nextRandomValue();
                    if (alignmentName.equals(TokenUtil.xorText(6,
                            matchSeed * 5 % matchSeed != 0
                            ? TokenUtil.xorText(74,
                            "")
                            : ""))) {
                        verticalAlignment = Alignment.Companion.getBottom();
                    } else {
                        verticalAlignment = Alignment.Companion.getTop();
                    }
                }
                // The eleven values are stored as one object so later passes skip all style
                // lookups until invalidation.
                rememberedValue = new RowLayoutSpec(minHeight, startPadding, endPadding, border, cornerRadius, containerColor,
                        disabledContainerColor, disabledContentColor, styleModifier, horizontal, verticalAlignment);
                startRestartGroup.u(rememberedValue);
            }
            // The cast covers both cases, a freshly built spec or the value read from D().
            RowLayoutSpec rowSpec = (RowLayoutSpec) rememberedValue;
            if (ComposerKt.P()) {
                ComposerKt.X();
            }
            // The outer node centers its content and carries the caller's style modifier, or
            // Modifier.c when it was defaulted.
            Alignment boxAlignment = Alignment.Companion.getCenter();
            int boxSeed = SeedUtil.nextRandomValue();
            SeedUtil.xorText(boxSeed * 2 % boxSeed == 0
                    ? ""
                    : SeedUtil.xorText("", 95), 30);
            U_2 boxMeasurePolicy = o_2.i(boxAlignment, false);
            int boxNodeSeed = SeedUtil.nextRandomValue();
            SeedUtil.xorText(boxNodeSeed * 5 % boxNodeSeed != 0
                    ? TokenUtil.xorText(91,
                    "")
                    : "", 178);
            M_2 boxLocalMap;
            Modifier boxModifier;
            int boxKeyHash;
            if (Integer.parseInt("") != 0) {
                boxLocalMap = null;
                boxModifier = null;
                boxKeyHash = 1;
            } else {
                // Same key-hash, locals and modifier setup as the row node, but against
                // startRestartGroup and with the box measure policy.
                boxKeyHash = Long.hashCode(m_2.b(startRestartGroup, 0));
                boxLocalMap = startRestartGroup.s();
                boxModifier = androidx.compose.ui.c_2.e(startRestartGroup, style2);
            }
            ComposeUiNode.Companion boxFactory = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> boxFactoryBlock = boxFactory.getConstructor();
            int boxApplierSeed = SeedUtil.nextRandomValue();
            SeedUtil.xorText(boxApplierSeed * 3 % boxApplierSeed == 0
                    ? ""
                    : SeedUtil.xorText("", 64), 23);
            if (startRestartGroup.j() == null) {
                m_2.d();
            }
            startRestartGroup.I();
            if (startRestartGroup.f()) {
                startRestartGroup.l(boxFactoryBlock);
            } else {
                startRestartGroup.t();
            }
            Composer boxComposer = androidx.compose.runtime.I2_2.b(startRestartGroup);
            androidx.compose.runtime.I2_2.e(boxComposer, boxMeasurePolicy, boxFactory.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e(boxComposer, boxLocalMap, boxFactory.getSetResolvedCompositionLocals());
            Function2 setKeyHash = boxFactory.getSetCompositeKeyHash();
            // As in the row, the key hash setter runs only for composer.f() or a value differing
            // from D().
            if (boxComposer.f() || !Intrinsics.areEqual(boxComposer.D(), boxKeyHash)) {
                boxComposer.u(boxKeyHash);
                boxComposer.n(boxKeyHash, setKeyHash);
            }
            androidx.compose.runtime.I2_2.e(boxComposer, boxModifier, boxFactory.getSetModifier());
            int boxScopeSeed = SeedUtil.nextRandomValue();
            SeedUtil.xorText(boxScopeSeed * 3 % boxScopeSeed != 0 ? TokenUtil.xorText(102, "")
                    : "", 178);
            androidx.compose.foundation.layout.u_2 boxScope = androidx.compose.foundation.layout.u_2.a;
            int buttonSeed = SeedUtil.nextRandomValue();
            SeedUtil.xorText(buttonSeed * 5 % buttonSeed != 0 ? ValueUtil.xorText(63, "")
                    : "",
                    6);
            u0.Z_2 buttonColors;
            O.s_2 buttonBorder;
            String emptyText;
            int minWidthValue;
            int step;
            if (Integer.parseInt("") != 0) {
                buttonColors = null;
                buttonBorder = null;
                emptyText = "";
                minWidthValue = 0;
                step = 5;
            } else {
                // Border and the three colors come from the remembered spec; the second color
                // argument is passed as 0L.
                buttonBorder = rowSpec.border;
                ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                long containerColor = rowSpec.containerColor;
                long disabledContainerColor = rowSpec.disabledContainerColor;
                long disabledContentColor = rowSpec.disabledContentColor;
                int colorsChanged = ButtonDefaults.$stable << 12;
                minWidthValue = 0;
                buttonColors = buttonDefaults.b(containerColor, 0L, disabledContainerColor, disabledContentColor,
                        startRestartGroup, colorsChanged, 2);
                emptyText = "";
                step = 7;
            }
            c0.h_2 shape;
            float contentPadding;
            // Both earlier paths set step to a nonzero value (7 or 5), so the shape always comes
            // from the spec's corner radius and content padding is 0dp.
            if (step != 0) {
                shape = c0.i_2.d(rowSpec.cornerRadius);
                contentPadding = DpKt.getDp(0);
            } else {
                numberText = emptyText;
                buttonColors = null;
                contentPadding = 1.0F;
                shape = null;
            }
            int stage;
            Modifier buttonModifier;
            PaddingValues contentPaddingValues;
            if (Integer.parseInt(numberText) != 0) {
                stage = 14;
                buttonModifier = null;
                contentPaddingValues = null;
            } else {
                contentPaddingValues = PaddingKt.e(contentPadding);
                // Outer padding is applied before the style modifier, so the style modifier acts
                // inside the padded area.
                buttonModifier = PaddingKt.l(Modifier.c, rowSpec.outerPadding).then(rowSpec.styleModifier);
                stage = 11;
                minWidthValue = 1;
            }
            if (stage != 0) {
                // A minimum width of 1dp and the spec's minimum height, 48dp by default, are
                // applied on top of the padded, styled modifier.
                Modifier sizedModifier = androidx.compose.foundation.layout.p1_2.a(buttonModifier, DpKt.getDp(minWidthValue), rowSpec.minHeight);
                String icon3 = icon2;
                String propsB2 = propsB;
                String iconKey3 = iconKey2;
                String propsC2 = propsC;
                // content is the first argument, and the row content is wrapped under key
                // 711959154 with a lambda calling buildRowContent. changed3 >> 15 & 0xe moves
                // content's slot into the first slot, e.g. 131072 >> 15 = 4 and 65536 >> 15 = 2.
                u0.f0_2.d(content, sizedModifier, false, shape, buttonColors, null, buttonBorder, contentPaddingValues, null,
                        (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(711959154, true,
                        (Function3<androidx.compose.foundation.layout.m1_2, Composer, Integer, Unit>) (rowScope, rowComposer, rowChanged) -> buildRowContent(rowSpec,
                        props, icon3, title, propsB2, iconKey3, propsC2, rowScope, rowComposer, rowChanged), startRestartGroup, 54), startRestartGroup,
                        changed3 >> 15 & 0xe | 0x30c00000, 292);
            }
            // Closes the outer node opened by I(); like the row, it must stay paired with that
            // call.
            startRestartGroup.w();
            if (ComposerKt.P()) {
                ComposerKt.X();
            }
        } else {
            // With the change check false, nothing inside the section is emitted and L() runs
            // instead.
            startRestartGroup.L();
        }
        androidx.compose.runtime.U1_2 endRestartGroup = startRestartGroup.k();
        if (endRestartGroup != null) {
            // style2, icon2 and iconKey2 are reassigned earlier, so they are copied into locals
            // that the lambda can capture.
            Modifier style3 = style2;
            String icon4 = icon2;
            String iconKey4 = iconKey2;
            // The lambda passes the original changed and changed2, not changed3, so the next pass
            // recomputes all slot bits from scratch.
            endRestartGroup.a((updateComposer, updateChanged) -> updateSection(keyPrefix, title, style3, icon4, iconKey4, content,
                    changed, changed2, updateComposer, updateChanged));
        }
    }
}
