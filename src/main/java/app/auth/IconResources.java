/*
 * Draws a named icon in Jetpack Compose, with its padding, tint, drawable name, alignment and
 * extra modifier all read from the shared VarStore map under keys built from the icon name plus a
 * suffix. The static initializer builds one 24dp vector that serves as the fallback image.
 * NamedIcon resolves the stored values, caches the tint and the resource id in composer slots, and
 * emits a box layout node holding either the drawable or the vector. recomposeNamedIcon is the
 * restart entry that the registered scope lambda calls to run NamedIcon again with the same
 * arguments.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.foundation.ImageKt;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.unit.DpKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.foundation.layout.W0_2;
import androidx.compose.foundation.layout.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.M_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.x1_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.U_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.text.u_2;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * Holds only static members: the shared fallback vector and the composable that uses it, so the
 * class is never instantiated.
 */
public abstract class IconResources {
    /**
     * Built once in the static initializer and read by every NamedIcon call that falls back to the
     * vector, in inspection mode or when no drawable id resolves.
     */
    public static final b1.d_2 icon;

    static {
        // The icon is 24dp on each side over a 24 by 24 viewport, so one path unit maps to exactly
        // one dp.
        float size = 24;
        int salt;
        b1.d_2.a_2 builder = new b1.d_2.a_2(TokenUtil.xorText(30,
                (salt = TokenUtil.seed()) * 2 % salt != 0
                ? TokenUtil.xorText(83, "")
                : ""), DpKt.getDp(size), DpKt.getDp(size), 24.0F, 24.0F, 0L, 0, false, 224,
                null);
        // A solid fill built from a color constant; the path below is drawn with this fill and no
        // stroke color.
        V0.m1_2 fill = new V0.m1_2(V0.s0_2.b.a(), null);
        int lineCap = V0.n1_2.a.a();
        int lineJoin = V0.o1_2.a.a();
        int fillType = VectorKt.getDefaultFillType();
        // The first subpath is a closed rectangle. It starts at (1,21), moves right 4 to (5,21),
        // goes up to (5,9), left to (1,9), and then down 12 back to (1,21), giving a box 4 wide
        // and 12 tall.
        PathBuilder path = new PathBuilder();
        path.moveTo(1.0F, 21.0F);
        path.horizontalLineToRelative(4.0F);
        path.lineTo(5.0F, 9.0F);
        path.lineTo(1.0F, 9.0F);
        path.verticalLineToRelative(12.0F);
        path.close();
        // The second subpath starts at (23,10), curves to (21,8), and runs left 6.31 to (14.69,8).
        // Short relative lines and a curve then reach (14.17,1), a diagonal reaches (7.59,7.59),
        // and the path ends at (7,9), which is left of the start point.
        path.moveTo(23.0F, 10.0F);
        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
        path.horizontalLineToRelative(-6.31F);
        path.lineToRelative(0.95F, -4.57F);
        path.lineToRelative(0.03F, -0.32F);
        path.curveToRelative(0.0F, -0.41F, -0.17F, -0.79F, -0.44F, -1.06F);
        path.lineTo(14.17F, 1.0F);
        path.lineTo(7.59F, 7.59F);
        path.curveTo(7.22F, 7.95F, 7.0F, 8.45F, 7.0F, 9.0F);
        // From (7,9) the outline goes down 10 to (7,19), curves to (9,21), and runs right 9 to
        // (18,21). Curves and a line then climb back up the right side to (23,12), and the final
        // vertical segment of minus 2 closes the shape at (23,10).
        path.verticalLineToRelative(10.0F);
        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
        path.horizontalLineToRelative(9.0F);
        path.curveToRelative(0.83F, 0.0F, 1.54F, -0.5F, 1.84F, -1.22F);
        path.lineToRelative(3.02F, -7.05F);
        path.curveToRelative(0.09F, -0.23F, 0.14F, -0.47F, 0.14F, -0.73F);
        path.verticalLineToRelative(-2.0F);
        path.close();
        // Both subpaths are added as one path node list, using the default fill type, the fill
        // above, alpha 1 and unit scale. Both the fill and the outer rectangle then come from the
        // same drawing call.
        b1.d_2.a_2.d(builder, path.getNodes(), fillType, "", fill, 1.0F, null, 1.0F, 1.0F, lineCap, lineJoin, 1.0F, 0.0F, 0.0F, 0.0F, 14336, null);
        // The result of the builder, taken after the single path has been added, becomes the
        // shared icon. Any later path must be added before this line.
        icon = builder.f();
        salt = TokenUtil.seed();
        TokenUtil.xorText(155,
                salt * 4 % salt == 0
                ? ""
                : ValueUtil.xorText("", 30));
    }

    /**
     * Restart target for the scope lambda registered at the end of NamedIcon. It passes the
     * caller's original changed flags with the low bit set, run through x1_2.a, and that low bit
     * is what later reaches restarted.q. The force argument is not used, and the Unit return lets
     * this fit the Function2 lambda shape.
     */
    public static final kotlin.Unit recomposeNamedIcon(String iconName, String contentDescription, Modifier modifier, int changed, int defaults, Composer composer, int force) {
        NamedIcon(iconName, contentDescription, modifier, composer, x1_2.a(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Draws a named icon, either a drawable resource looked up by name or, in inspection mode or
     * when no drawable of the stored name exists, the built-in vector, with padding, alignment and
     * tint taken from the stored values.
     */
    public static final void NamedIcon(String iconName, String contentDescription, Modifier modifier, Composer composer, int changed, int defaults) {
        // dirty packs three bits per parameter: bits 1 to 3 for iconName, with value 2 or 4; bits
        // 4 to 6 for contentDescription, with value 16 or 32; and bits 7 to 9 for the modifier,
        // with value 128 or 256. Bit 0 is a separate low flag.
        int dirty = changed;
        int salt;
        // Every composer call below goes through this returned composer. The same group key is
        // passed to the trace start at 131.
        Composer restarted = composer.h(1288887630);
        salt = KeyUtil.seed();
        KeyUtil.xorText(salt * 3 % salt != 0 ? TokenUtil.xorText(60, "")
                : "",
                330);
        // A parameter's bits are only computed here when the caller left them at zero. The larger
        // value, 4, 32 or 256, is chosen when restarted.V reports true for that argument.
        if ((changed & 6) == 0) {
            dirty = (restarted.V(iconName) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restarted.V(contentDescription) ? 32 : 16;
        }
        // Bit 4 of defaults means the caller omitted the modifier. Its slot is then marked 0x180,
        // and the modifier is replaced with Modifier.c once the body runs.
        int modifierDefault = defaults & 4;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            actualModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            actualModifier = modifier;
            dirty |= restarted.V(modifier) ? 256 : 128;
        } else {
            actualModifier = modifier;
        }
        // 0x93 is 147, which keeps bit 0 and the low bit of each parameter slot. Example: dirty =
        // 2|16|128 = 146 masks to 146, so the first argument is false and the body can be skipped
        // at 575. If iconName was flagged 4, the mask gives 0|16|128 = 144, which is not 146, so
        // the body runs. A defaulted modifier's 0x180 masks to 128 and so counts like 128.
        if (restarted.q((dirty & 0x93) != 146, dirty & 1)) {
            if (modifierDefault != 0) {
                actualModifier = Modifier.c;
            }
            // Trace section that is opened only when tracing is active, and closed at 571 under
            // the same condition.
            if (androidx.compose.runtime.A_2.P()) {
                salt = KeyUtil.seed();
                androidx.compose.runtime.A_2.Y(1288887630, dirty, -1,
                        KeyUtil.xorText(salt * 4 % salt == 0
                        ? ""
                        : KeyUtil.xorText("", 27), 194));
            }
            androidx.compose.runtime.r1_2<Context> localContext = AndroidCompositionLocals_androidKt.g();
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 3 % salt == 0 ? ""
                    : KeyUtil.xorText("", 126), 3);
            // The application context from the composition local is used only for the drawable
            // lookup at 214, where it must be non-null.
            Context applicationContext = restarted.o(localContext).getApplicationContext();
            // The dark-theme flag chooses which stored color is read at 185. It is also handed to
            // restarted.a at 178, so a theme switch invalidates the cached tint.
            boolean isDark = DarkThemeKt.isSystemInDarkTheme(restarted, 0);
            androidx.compose.runtime.r1_2<Boolean> inspectionLocal = androidx.compose.ui.platform.N0_2.a();
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 4 % salt == 0 ? ""
                    : TokenUtil.xorText(45, ""), 2091);
            // When true, the vector is always drawn even if a drawable id resolved, see 535.
            boolean inspectionMode = restarted.o(inspectionLocal).booleanValue();
            LinkedHashMap storedValues = VarStore.values;
            // Each padding side uses its own key, the icon name plus a suffix. A missing or
            // non-double entry gives 0dp, and stored doubles are narrowed to float dp. Example: a
            // stored 8.0 gives 8dp top padding.
            StringBuilder topKey = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            Double topValue = VarStore.getDouble(topKey.append(KeyUtil.xorText(salt * 5 % salt == 0 ? ""
                    : TokenUtil.xorText(21, ""), 4)).toString());
            float paddingTop = topValue != null ? DpKt.getDp((float) topValue.doubleValue()) : DpKt.getDp(0);
            StringBuilder bottomKey = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            Double bottomValue = VarStore.getDouble(bottomKey.append(KeyUtil.xorText(salt * 3 % salt != 0 ? SeedUtil.xorText(1, "")
                    : "", 10)).toString());
            float paddingBottom = bottomValue != null ? DpKt.getDp((float) bottomValue.doubleValue()) : DpKt.getDp(0);
            StringBuilder startKey = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            Double startValue = VarStore.getDouble(startKey.append(KeyUtil.xorText(salt * 5 % salt != 0
                    ? TokenUtil.xorText(92, "")
                    : "", 314)).toString());
            float paddingStart = startValue != null ? DpKt.getDp((float) startValue.doubleValue()) : DpKt.getDp(0);
            StringBuilder endKey = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            Double endValue = VarStore.getDouble(endKey.append(KeyUtil.xorText(salt * 2 % salt == 0
                    ? ""
                    : SeedUtil.xorText(56, ""), 85)).toString());
            float paddingEnd;
            if (endValue != null) {
                paddingEnd = DpKt.getDp((float) endValue.doubleValue());
            } else {
                paddingEnd = DpKt.getDp(0);
            }
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 3 % salt != 0 ? SeedUtil.xorText(62, "")
                    : "", 315);
            // The bitwise | (not ||) makes restarted.a run on every composition, so the composer's
            // slot sequence stays the same whether or not the name changed.
            boolean darkChanged = restarted.a(isDark);
            int nameBits = dirty & 0xe;
            // The tint is recomputed when the theme flag changed or the name slot holds 4;
            // otherwise the cached slot value is reused.
            boolean tintInvalid = darkChanged | nameBits == 4;
            Object cachedTint = restarted.D();
            // The value Composer.a.a() returns marks a slot that holds nothing yet, so the first
            // composition always computes and stores a tint.
            if (tintInvalid || cachedTint == Composer.a.a()) {
                StringBuilder tintKey = TextBuilder.of(iconName);
                salt = KeyUtil.seed();
                long color = VarStore.getColor(tintKey.append(KeyUtil.xorText(salt * 3 % salt != 0 ? KeyUtil.xorText("", 41)
                        : "", 210)).toString(), isDark);
                V0.s0_2.a_2 colors = V0.s0_2.b;
                // A stored color equal to colors.e() is swapped for colors.f() before being
                // wrapped and cached.
                cachedTint = V0.s0_2.h(V0.s0_2.n(color, colors.e()) ? colors.f() : color);
                // The tint slot is read and written before the resource id slot at 196 and 223.
                // The two reads must keep this order or each would read the other's cached value.
                restarted.u(cachedTint);
            }
            // The cached wrapper is unwrapped back to the raw long. At 547 and 565 a value of 16L
            // gives no color filter, and any other value builds a tint filter from it.
            long tint = ((V0.s0_2) cachedTint).v();
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 2 % salt == 0 ? ""
                    : KeyUtil.xorText("", 13), 252);
            // The resource id depends only on the name, so, unlike the tint, a theme change alone
            // reuses the cached id.
            int nameChanged = nameBits == 4 ? 1 : 0;
            Object cachedResourceId = restarted.D();
            if (nameChanged != 0 || cachedResourceId == Composer.a.a()) {
                // Throws if the context has no application context. The check runs only when the
                // id is being recomputed.
                Intrinsics.checkNotNull(applicationContext);
                StringBuilder resourceKeyBuilder = new StringBuilder().append(iconName);
                salt = KeyUtil.seed();
                String resourceKey = resourceKeyBuilder.append(KeyUtil.xorText(salt * 3 % salt == 0 ? ""
                        : SeedUtil.xorText(9,
                        ""),
                        -50)).toString();
                // The key here is built with a plain StringBuilder from iconName, not
                // TextBuilder.of. A non-string entry is treated as absent.
                Object storedName = VarStore.values.get(resourceKey);
                String resourceName;
                if (storedName instanceof String) {
                    resourceName = (String) storedName;
                } else {
                    resourceName = null;
                }
                int identifier;
                // Only a non-null name that u_2.w0 rejects is looked up. Anything else gives id 0,
                // as does Resources.getIdentifier when no resource of that name and type exists,
                // and id 0 sends drawing to the vector at 535.
                if (resourceName != null && !u_2.w0(resourceName)) {
                    Resources resources = applicationContext.getResources();
                    salt = TokenUtil.seed();
                    identifier = resources.getIdentifier(resourceName,
                            TokenUtil.xorText(288, salt * 2 % salt != 0 ? ValueUtil.xorText("", 63) : ""),
                            applicationContext.getPackageName());
                } else {
                    identifier = 0;
                }
                cachedResourceId = identifier;
                restarted.u(cachedResourceId);
            }
            // Whether just computed or cached, the slot holds a boxed Integer, so Number.intValue
            // recovers it.
            int resourceId = ((Number) cachedResourceId).intValue();
            StringBuilder primaryKeyBuilder = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            String primaryKey = primaryKeyBuilder.append(KeyUtil.xorText(salt * 2 % salt == 0 ? ""
                    : SeedUtil.xorText(107, ""), 288)).toString();
            StringBuilder secondaryKeyBuilder = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            String secondaryKey = secondaryKeyBuilder.append(KeyUtil.xorText(salt * 2 % salt != 0 ? ValueUtil.xorText("", 64)
                    : "", 6)).toString();
            // Both placement values come from the same map under two suffixed keys. Entries that
            // are not strings fall back to a fixed default part.
            LinkedHashMap valueMap = VarStore.values;
            Object primaryStored = valueMap.get(primaryKey);
            String primaryRaw;
            if (primaryStored instanceof String) {
                primaryRaw = (String) primaryStored;
            } else {
                primaryRaw = null;
            }
            String primaryValue;
            if (primaryRaw != null) {
                String trimmed = u_2.q1(primaryRaw).toString();
                if (trimmed != null) {
                    // Locale.ROOT upper-casing keeps the comparisons below independent of the
                    // device locale, so a stored lower-case value still matches its upper-case
                    // form.
                    primaryValue = trimmed.toUpperCase(Locale.ROOT);
                    if (primaryValue == null) {
                        salt = ValueUtil.seed();
                        primaryValue = ValueUtil.xorText(salt * 3 % salt == 0 ? ""
                                : KeyUtil.xorText("", 65), 52);
                    }
                } else {
                    salt = ValueUtil.seed();
                    primaryValue = ValueUtil.xorText(salt * 3 % salt == 0 ? ""
                            : KeyUtil.xorText("", 65), 52);
                }
            } else {
                salt = ValueUtil.seed();
                primaryValue = ValueUtil.xorText(salt * 3 % salt == 0 ? ""
                        : KeyUtil.xorText("", 65), 52);
            }
            Object secondaryStored = valueMap.get(secondaryKey);
            String secondaryRaw;
            if (secondaryStored instanceof String) {
                secondaryRaw = (String) secondaryStored;
            } else {
                secondaryRaw = null;
            }
            String secondaryValue;
            if (secondaryRaw != null) {
                String trimmed = u_2.q1(secondaryRaw).toString();
                if (trimmed != null) {
                    secondaryValue = trimmed.toUpperCase(Locale.ROOT);
                    if (secondaryValue == null) {
                        salt = ValueUtil.seed();
                        secondaryValue = ValueUtil.xorText(salt * 5 % salt == 0 ? ""
                                : SeedUtil.xorText(41, ""), 220);
                    }
                } else {
                    salt = ValueUtil.seed();
                    secondaryValue = ValueUtil.xorText(salt * 5 % salt == 0 ? "" : SeedUtil.xorText(41, ""),
                            220);
                }
            } else {
                salt = ValueUtil.seed();
                secondaryValue = ValueUtil.xorText(salt * 5 % salt == 0 ? "" : SeedUtil.xorText(41, ""), 220);
            }
            String primaryPart;
            resolved: {
                alternate: {
                    // A switch on hashCode followed by equals, so two strings sharing a hash still
                    // need an exact match. The cases for 2332679, 79219778 and 768341734 all yield
                    // the same part. The cases for 68795, 77974012 and 2058686492 jump to the
                    // alternate part at 361. Any other value, including a hash match that fails
                    // equals, gets the default part at 357.
                    switch (primaryValue.hashCode()) {
                        case 68795:
                            {
                                salt = ValueUtil.seed();
                                if (!primaryValue.equals(ValueUtil.xorText(salt * 2 % salt != 0 ? ValueUtil.xorText("", 10)
                                        : "", 334))) {
                                    break;
                                }
                                break alternate;
                            }
                        case 2332679:
                            {
                                salt = ValueUtil.seed();
                                if (!primaryValue.equals(ValueUtil.xorText(salt * 3 % salt != 0
                                        ? SeedUtil.xorText(110, "")
                                        : "", 117))) {
                                    break;
                                }
                                salt = ValueUtil.seed();
                                primaryPart = ValueUtil.xorText(salt * 5 % salt != 0 ? SeedUtil.xorText(54, "") : "", 115);
                                break resolved;
                            }
                        case 77974012:
                            {
                                salt = ValueUtil.seed();
                                if (!primaryValue.equals(ValueUtil.xorText(salt * 2 % salt != 0 ? ValueUtil.xorText("", 16) : "", 3))) {
                                    break;
                                }
                                break alternate;
                            }
                        case 79219778:
                            {
                                salt = ValueUtil.seed();
                                if (!primaryValue.equals(ValueUtil.xorText(salt * 3 % salt != 0
                                        ? SeedUtil.xorText(98, "") : "",
                                        -91))) {
                                    break;
                                }
                                salt = ValueUtil.seed();
                                primaryPart = ValueUtil.xorText(salt * 5 % salt != 0 ? SeedUtil.xorText(54, "") : "", 115);
                                break resolved;
                            }
                        case 768341734:
                            {
                                salt = ValueUtil.seed();
                                if (primaryValue.equals(ValueUtil.xorText(salt * 4 % salt == 0 ? "" : ValueUtil.xorText("", 81),
                                        100))) {
                                    salt = ValueUtil.seed();
                                    primaryPart = ValueUtil.xorText(salt * 5 % salt != 0 ? SeedUtil.xorText(54, "") : "", 115);
                                    break resolved;
                                }
                                break;
                            }
                        case 2058686492:
                            {
                                salt = ValueUtil.seed();
                                if (!primaryValue.equals(ValueUtil.xorText(salt * 4 % salt == 0 ? ""
                                        : KeyUtil.xorText("", 28), 260))) {
                                    break;
                                }
                                break alternate;
                            }
                        default:
                            break;
                    }
                    salt = ValueUtil.seed();
                    primaryPart = ValueUtil.xorText(salt * 4 % salt == 0 ? "" : ValueUtil.xorText("", 92), 136);
                    break resolved;
                }
                salt = ValueUtil.seed();
                primaryPart = ValueUtil.xorText(salt * 3 % salt != 0 ? SeedUtil.xorText(28, "") : "", 218);
            }
            salt = ValueUtil.seed();
            int secondaryCheck = salt * 4 % salt;
            String empty = "";
            String secondaryPart;
            // The secondary value has two recognized spellings, each mapped to its own part. Every
            // other value, including the default from 286, maps to the third part at 383.
            if (Intrinsics.areEqual(secondaryValue,
                    ValueUtil.xorText(secondaryCheck == 0 ? ""
                    : TokenUtil.xorText(78,
                    ""),
                    350))) {
                salt = ValueUtil.seed();
                secondaryPart = ValueUtil.xorText(salt * 4 % salt != 0 ? SeedUtil.xorText(36, "") : "", 26);
            } else {
                salt = ValueUtil.seed();
                if (Intrinsics.areEqual(secondaryValue,
                        ValueUtil.xorText(salt * 5 % salt == 0 ? "" : TokenUtil.xorText(108, ""), 82))) {
                    salt = ValueUtil.seed();
                    secondaryPart = ValueUtil.xorText(salt * 3 % salt != 0 ? KeyUtil.xorText("", 72) : "",
                            87);
                } else {
                    salt = ValueUtil.seed();
                    secondaryPart = ValueUtil.xorText(salt * 2 % salt != 0 ? ValueUtil.xorText("", 106)
                            : "", 86);
                }
            }
            // The pair of stored placement parts picks the box alignment.
            Eo.J_2 placement = Eo.X_2.a(secondaryPart, primaryPart);
            String expectedFirst;
            salt = ValueUtil.seed();
            expectedFirst = ValueUtil.xorText(salt * 4 % salt != 0 ? ValueUtil.xorText("", 45) : "", 6);
            salt = ValueUtil.seed();
            Alignment alignment;
            // The checks run in a fixed order: TopStart, TopCenter, TopEnd, CenterStart, Center,
            // CenterEnd, BottomStart, then BottomCenter. Any placement that matches none of the
            // first eight ends at BottomEnd, so unexpected stored values still yield an alignment.
            if (Intrinsics.areEqual(placement,
                    Eo.X_2.a(expectedFirst,
                    ValueUtil.xorText(salt * 2 % salt != 0 ? SeedUtil.xorText(27, "")
                    : "", 54)))) {
                alignment = Alignment.Companion.getTopStart();
            } else {
                salt = ValueUtil.seed();
                expectedFirst = ValueUtil.xorText(salt * 4 % salt != 0 ? ValueUtil.xorText("", 53) : empty, 222);
                salt = ValueUtil.seed();
                if (Intrinsics.areEqual(placement,
                        Eo.X_2.a(expectedFirst,
                        ValueUtil.xorText(salt * 3 % salt != 0 ? TokenUtil.xorText(47, "") : "", 274)))) {
                    alignment = Alignment.Companion.getTopCenter();
                } else {
                    salt = ValueUtil.seed();
                    expectedFirst = ValueUtil.xorText(salt * 4 % salt != 0 ? ValueUtil.xorText("", 98)
                            : "", 95);
                    salt = ValueUtil.seed();
                    if (Intrinsics.areEqual(placement,
                            Eo.X_2.a(expectedFirst,
                            ValueUtil.xorText(salt * 4 % salt != 0
                            ? TokenUtil.xorText(104, "")
                            : "", 102)))) {
                        alignment = Alignment.Companion.getTopEnd();
                    } else {
                        salt = ValueUtil.seed();
                        expectedFirst = ValueUtil.xorText(salt * 4 % salt == 0 ? ""
                                : SeedUtil.xorText(50, ""), 222);
                        salt = ValueUtil.seed();
                        if (Intrinsics.areEqual(placement,
                                Eo.X_2.a(expectedFirst,
                                ValueUtil.xorText(salt * 4 % salt == 0 ? ""
                                : SeedUtil.xorText(53, ""), 124)))) {
                            alignment = Alignment.Companion.getCenterStart();
                        } else {
                            salt = ValueUtil.seed();
                            expectedFirst = ValueUtil.xorText(salt * 3 % salt != 0
                                    ? TokenUtil.xorText(23, "") : "",
                                    98);
                            salt = ValueUtil.seed();
                            if (Intrinsics.areEqual(placement,
                                    Eo.X_2.a(expectedFirst,
                                    ValueUtil.xorText(salt * 5 % salt == 0 ? ""
                                    : KeyUtil.xorText("", 85), 206)))) {
                                alignment = Alignment.Companion.getCenter();
                            } else {
                                salt = ValueUtil.seed();
                                expectedFirst = ValueUtil.xorText(salt * 5 % salt != 0
                                        ? TokenUtil.xorText(74,
                                        "")
                                        : empty, 222);
                                salt = ValueUtil.seed();
                                if (Intrinsics.areEqual(placement,
                                        Eo.X_2.a(expectedFirst,
                                        ValueUtil.xorText(salt * 2 % salt != 0
                                        ? KeyUtil.xorText("", 102) : empty, 70)))) {
                                    alignment = Alignment.Companion.getCenterEnd();
                                } else {
                                    salt = ValueUtil.seed();
                                    expectedFirst = ValueUtil.xorText(salt * 5 % salt != 0 ? SeedUtil.xorText(112, "")
                                            : "", 344);
                                    salt = ValueUtil.seed();
                                    if (Intrinsics.areEqual(placement,
                                            Eo.X_2.a(expectedFirst,
                                            ValueUtil.xorText(salt * 3 % salt != 0 ? ValueUtil.xorText("", 126) : "",
                                            1763)))) {
                                        alignment = Alignment.Companion.getBottomStart();
                                    } else {
                                        salt = ValueUtil.seed();
                                        expectedFirst = ValueUtil.xorText(salt * 4 % salt != 0 ? TokenUtil.xorText(95, "") : "",
                                                286);
                                        salt = ValueUtil.seed();
                                        alignment = Intrinsics.areEqual(placement,
                                                Eo.X_2.a(expectedFirst,
                                                ValueUtil.xorText(salt * 5 % salt != 0
                                                ? TokenUtil.xorText(28,
                                                "")
                                                : empty, 146))) ? Alignment.Companion.getBottomCenter() : Alignment.Companion.getBottomEnd();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            StringBuilder modifierKeyBuilder = TextBuilder.of(iconName);
            salt = KeyUtil.seed();
            // The stored modifier for this name is chained after the caller's modifier. Padding is
            // then applied outside both, in the order start, top, end, bottom, using the values
            // from 148 to 173.
            Modifier paddedModifier = W0_2.q(actualModifier.then(VarStore.getModifier(modifierKeyBuilder.append(KeyUtil.xorText(salt * 2 % salt == 0
                    ? "" : SeedUtil.xorText(92, ""),
                    221)).toString())), paddingStart, paddingTop, paddingEnd, paddingBottom);
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 5 % salt == 0
                    ? ""
                    : ValueUtil.xorText("", 6), 146);
            // The measure policy is built from the chosen alignment, and the image child is placed
            // at that spot inside the padded box.
            U_2 measurePolicy = o_2.i(alignment, false);
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 5 % salt == 0 ? ""
                    : KeyUtil.xorText("", 108), -72);
            Modifier materializedModifier;
            int compositeKeyHash;
            M_2 localMap;
            if (Integer.parseInt("") != 0) {
                materializedModifier = null;
                compositeKeyHash = 1;
                localMap = null;
            } else {
                // The key hash, the current locals map and the materialized modifier are gathered
                // first, because the node setters at 520 to 527 write them after the node is
                // opened.
                compositeKeyHash = Long.hashCode(m_2.b(restarted, 0));
                localMap = restarted.s();
                materializedModifier = androidx.compose.ui.c_2.e(restarted, paddedModifier);
            }
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 3 % salt != 0 ? ValueUtil.xorText("", 85)
                    : "",
                    8);
            if (restarted.j() == null) {
                m_2.d();
            }
            // Opens the layout node that restarted.w closes at 570. The image calls between the
            // two become this node's child, so the two calls must stay paired.
            restarted.I();
            // The node is created from the ComposeUiNode constructor only when restarted.f() is
            // true; otherwise restarted.t() is called instead.
            if (restarted.f()) {
                restarted.l(factory);
            } else {
                restarted.t();
            }
            Composer updater = androidx.compose.runtime.I2_2.b(restarted);
            androidx.compose.runtime.I2_2.e(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            androidx.compose.runtime.I2_2.e(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written only when restarted.f() is true or the cached hash differs,
            // which avoids repeated writes on unchanged recompositions.
            if (updater.f() || !Intrinsics.areEqual(updater.D(), compositeKeyHash)) {
                updater.u(compositeKeyHash);
                updater.n(compositeKeyHash, setCompositeKeyHash);
            }
            androidx.compose.runtime.I2_2.e(updater, materializedModifier, nodeCompanion.getSetModifier());
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 3 % salt == 0 ? "" : KeyUtil.xorText("", 75),
                    3477);
            androidx.compose.foundation.layout.u_2 boxScope = androidx.compose.foundation.layout.u_2.a;
            salt = KeyUtil.seed();
            KeyUtil.xorText(salt * 5 % salt != 0 ? SeedUtil.xorText(63, "")
                    : "", 264);
            // Inspection mode or an unresolved id of 0 draws the shared vector. The two branches
            // use different group keys, -148167656 and -147790200, so the composer tracks their
            // slots apart when the branch flips.
            if (inspectionMode || resourceId == 0) {
                restarted.W(-148167656);
                salt = KeyUtil.seed();
                KeyUtil.xorText(salt * 5 % salt == 0 ? "" : SeedUtil.xorText(39, ""), 230);
                b1.d_2 vector = icon;
                String description;
                // Only a non-null description is passed through the shared Localizer. Null stays
                // null, so the image gets no description.
                if (contentDescription != null) {
                    description = Localizer.shared.localize(contentDescription);
                } else {
                    description = null;
                }
                ImageKt.Image(vector, description, null, null, null, 0.0F,
                        tint != 16L
                        ? androidx.compose.ui.graphics.d_2.a_2.b(androidx.compose.ui.graphics.d_2.b, tint, 0, 2, null)
                        : null, restarted, 6, 60);
                restarted.Q();
            } else {
                restarted.W(-147790200);
                salt = KeyUtil.seed();
                KeyUtil.xorText(salt * 4 % salt == 0 ? ""
                        : KeyUtil.xorText("",
                        29), 3);
                // The painter is loaded from the resolved non-zero id through the same composer,
                // and it receives the same localized description and tint as the vector branch.
                Z0.d_2 painter = s1.d_2.c(resourceId, restarted, 0);
                String description;
                if (contentDescription != null) {
                    description = Localizer.shared.localize(contentDescription);
                } else {
                    description = null;
                }
                ImageKt.Image(painter, description, null, null, null, 0.0F,
                        tint != 16L
                        ? androidx.compose.ui.graphics.d_2.a_2.b(androidx.compose.ui.graphics.d_2.b, tint, 0, 2, null)
                        : null, restarted, 0, 60);
                restarted.Q();
            }
            restarted.w();
            if (androidx.compose.runtime.A_2.P()) {
                androidx.compose.runtime.A_2.X();
            }
        } else {
            // Skip path, taken when the check at 125 fails, so none of the lookups or the node
            // emission run on this pass.
            restarted.L();
        }
        // A restart scope exists only when this call can be recomposed alone. The lambda then
        // re-runs this method through recomposeNamedIcon with the original changed flags, not
        // dirty.
        androidx.compose.runtime.U1_2 scopeUpdate = restarted.k();
        if (scopeUpdate != null) {
            // Copied into a final local because actualModifier is reassigned above, and a Java
            // lambda can only capture effectively final variables.
            Modifier finalModifier = actualModifier;
            scopeUpdate.a((nextComposer, force) -> recomposeNamedIcon(iconName, contentDescription, finalModifier, changed, defaults, nextComposer, force));
        }
    }
}
