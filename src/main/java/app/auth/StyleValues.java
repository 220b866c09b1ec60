/*
 * Keeps one shared, insertion-ordered map of loosely typed style entries and converts them on
 * demand into colors, color pairs, text styles and layout modifiers. It also applies a system-bar
 * style to an Activity. The map starts empty and nothing here writes to it, so entries must be put
 * in from outside before lookups find anything. The getters look a key up, check the runtime type
 * of what they find, and return null or a fallback when the entry is missing or of the wrong type.
 * getTextStyle derives several keys from one base key, combines getColor and getDouble with direct
 * map reads, and finally resolves a font.
 */
package app.auth;

import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontKt;

import app.text2.SeedUtil;
import app.text2.KeyUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.compose.ui.Modifier;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.u_2;

/**
 * Style values looked up by key and turned into colors, text styles and modifiers.
 */
public abstract class StyleValues {

    /**
     * This is a public static store, so every caller sees and changes the same entries. Numeric
     * readers accept any Number, while colors, weights, fonts and modifiers are only read from
     * String values.
     */
    public static final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * A key mapped to null counts as absent, the same as a missing key, because get returns null
     * for both.
     */
    public static boolean hasKey(final String key) {
        int check = TokenUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(key, TokenUtil.xorText(106, check * 2 % check == 0 ? "" : SeedUtil.xorText("", 20)));
        return values.get(key) != null;
    }

    /**
     * Keys are checked in insertion order against every token with the u_2.b0 test, and the method
     * returns true at the first match. An empty map, an empty tokens array or no matching pair
     * gives false.
     */
    public static boolean hasKeyContaining(final String... tokens) {
        int check = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(tokens, KeyUtil.xorText(check * 2 % check != 0 ? KeyUtil.xorText("", 45) : "", 244));
        Set<String> keys = values.keySet();
        if (keys instanceof Collection && keys.isEmpty()) {
            return false;
        } else {
            for (String key : keys) {
                for (String token : tokens) {
                    if (u_2.b0(key, token + "", false, 2, (Object) null)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Any Number is narrowed with intValue, so a stored 2.9 gives 2, and a Long beyond the int
     * range keeps only its low 32 bits. A String is never parsed, even if it holds digits; it
     * gives null.
     */
    public static Integer getInt(final String key) {
        int check = ValueUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(key, ValueUtil.xorText(493, check * 4 % check != 0 ? KeyUtil.xorText("", 13) : ""));
        Object v = values.get(key);
        if (v instanceof Number) {
            Number n = (Number) v;
            int value = n.intValue();
            return value;
        } else {
            return null;
        }
    }

    /**
     * This is the same lookup as getInt, but it widens instead of narrowing, so an Integer 14
     * comes back as 14.0. Non-numeric values give null.
     */
    public static Double getDouble(final String key) {
        int check = TokenUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(key, TokenUtil.xorText(103, check * 2 % check != 0 ? SeedUtil.xorText("", 48) : ""));
        Object v = values.get(key);
        if (v instanceof Number) {
            Number n = (Number) v;
            double value = n.doubleValue();
            return value;
        } else {
            return null;
        }
    }

    /**
     * When the string passes the u_2.h0 test it is split with u_2.V0, and secondary picks the
     * second part instead of the first. Otherwise the whole string is parsed and secondary has no
     * effect. A missing, non-string or empty entry returns V0.s0_2.b.e() instead of parsing
     * anything.
     */
    public static long getColor(final String key, final boolean secondary) {
        int check = TokenUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(key, TokenUtil.xorText(236, check * 3 % check != 0 ? SeedUtil.xorText("", 14) : ""));
        Object v = values.get(key);
        String s = v instanceof String ? (String) v : null;
        if (s != null && s.length() != 0) {
            if (u_2.h0(s, "", false, 2, (Object) null)) {
                List parts = u_2.V0(s, new String[]{""}, false, 0, 6, (Object) null);
                String hex = secondary ? (String) parts.get(1) : (String) parts.get(0);
                // Color.parseColor throws IllegalArgumentException for text it cannot read, and
                // nothing in this method catches it.
                int argb = Color.parseColor(hex);
                return V0.t0_2.b(argb);
            } else {
                int argb = Color.parseColor(s);
                return V0.t0_2.b(argb);
            }
        } else {
            return V0.s0_2.b.e();
        }
    }

    /**
     * The result is a list of raw ARGB ints rather than the long values getColor returns.
     * Color.parseColor failures are not caught here.
     */
    public static List<Integer> getColorList(final String key) {
        int check = ValueUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(key, ValueUtil.xorText(308, check * 2 % check != 0 ? KeyUtil.xorText("", 122) : ""));
        Object v = values.get(key);
        String s = v instanceof String ? (String) v : null;
        if (s != null && s.length() != 0) {
            if (u_2.h0(s, "", false, 2, (Object) null)) {
                int step;
                List parts;
                if (Integer.parseInt("") != 0) {
                    step = 12;
                    parts = null;
                } else {
                    parts = u_2.V0(s, new String[]{""}, false, 0, 6, (Object) null);
                    step = 13;
                }
                Integer[] colors = null;
                if (step != 0) {
                    colors = new Integer[2];
                    colors[0] = Color.parseColor((String) parts.get(0));
                } else {
                    parts = null;
                }
                colors[1] = Color.parseColor((String) parts.get(1));
                return kotlin.collections.u_2.q(colors);
            } else {
                // A single stored color is paired with a second color parsed from a constant, so
                // the list still holds two entries.
                Integer color = Color.parseColor(s);
                check = ValueUtil.nextRandomValue();
                return kotlin.collections.u_2.q(new Integer[]{color,
                        Color.parseColor(ValueUtil.xorText(1479, check * 5 % check == 0 ? "" : ValueUtil.xorText(62, "")))});
            }
        } else {
            // When the entry is missing, not a String or empty, both colors are parsed from
            // constants.
            check = ValueUtil.nextRandomValue();
            Integer first = Color.parseColor(ValueUtil.xorText(182, check * 4 % check != 0 ? TokenUtil.xorText(75, "") : ""));
            check = ValueUtil.nextRandomValue();
            return kotlin.collections.u_2.q(new Integer[]{first,
                    Color.parseColor(ValueUtil.xorText(184, check * 5 % check == 0 ? "" : ValueUtil.xorText(108, "")))});
        }
    }

    /**
     * Builds a text style from the values stored under keys derived from {@code baseKey}.
     */
    public static x1.f1_2 getTextStyle(final Context context, final String baseKey, final boolean secondary) {
        int check = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(context, SeedUtil.xorText(check * 4 % check == 0 ? "" : KeyUtil.xorText("", 64), 206));
        check = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(baseKey, SeedUtil.xorText(check * 2 % check != 0 ? ValueUtil.xorText(81, "") : "", 13));

        // Each property gets its own key, built by appending a constant suffix to baseKey. A fresh
        // builder is used for every key so the suffixes never pile up on one another.
        StringBuilder colorKey = new StringBuilder().append(baseKey);
        check = SeedUtil.nextRandomValue();
        // secondary is passed through, so a color entry that getColor splits yields its second
        // part here as well.
        long textColorValue = getColor(colorKey.append(SeedUtil.xorText(check * 3 % check != 0 ? KeyUtil.xorText("", 87)
                : "", 116)).toString(), secondary);

        StringBuilder sizeKey = StringBuilderHelper.builderOf(baseKey);
        check = SeedUtil.nextRandomValue();
        Double fontSizeValue = getDouble(sizeKey.append(SeedUtil.xorText(check * 3 % check == 0 ? ""
                : SeedUtil.xorText("", 77), 855)).toString());
        // A stored number is read as sp, so 16.0 becomes 16.sp. Without one, the size comes from
        // x1.f1_2.d.a().n().
        long fontSize = fontSizeValue != null ? TextUnitKt.getSp(fontSizeValue.doubleValue()) : x1.f1_2.d.a().n();

        StringBuilder weightKeyBuilder = StringBuilderHelper.builderOf(baseKey);
        check = SeedUtil.nextRandomValue();
        String weightKey = weightKeyBuilder.append(SeedUtil.xorText(check * 5 % check == 0 ? ""
                : ValueUtil.xorText(21, ""), 154)).toString();
        check = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(weightKey, KeyUtil.xorText(check * 3 % check == 0 ? "" : ValueUtil.xorText(111, ""), 292));
        // The weight entry is read straight from the map, and only a String counts. Any other
        // value, or no value, is replaced by a constant default name.
        Object storedWeight = values.get(weightKey);
        String rawW = storedWeight instanceof String ? (String) storedWeight : null;
        if (rawW == null) {
            check = KeyUtil.nextRandomValue();
            rawW = KeyUtil.xorText(check * 2 % check == 0 ? "" : KeyUtil.xorText("", 65), -68);
        }
        // Locale.ROOT keeps the upper-casing independent of the device locale, so the comparisons
        // below do not change under a locale with special casing rules, such as Turkish with its
        // dotless i.
        String weightName = u_2.q1(rawW).toString().toUpperCase(Locale.ROOT);
        check = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullExpressionValue(weightName, KeyUtil.xorText(check * 3 % check != 0 ? SeedUtil.xorText("", 53) : "", 232));
        int weightCode;
        // The hashCode switch is confirmed with equals, so a different name that happens to share
        // a hash still falls back to TextAlign.b.f(), as does any unmatched name. Two of the names
        // map to the same TextAlign.b.b() value. Whatever the variable name suggests, every result
        // comes from TextAlign.
        switch (weightName.hashCode()) {
            case -531499408:
                check = KeyUtil.nextRandomValue();
                if (weightName.equals(KeyUtil.xorText(check * 4 % check == 0 ? "" : SeedUtil.xorText("", 101), 3))) {
                    weightCode = TextAlign.b.c();
                } else {
                    weightCode = TextAlign.b.f();
                }
                break;
            case 68795:
                check = KeyUtil.nextRandomValue();
                if (weightName.equals(KeyUtil.xorText(check * 2 % check != 0 ? SeedUtil.xorText("", 92) : "", 9))) {
                    weightCode = TextAlign.b.b();
                } else {
                    weightCode = TextAlign.b.f();
                }
                break;
            case 77974012:
                check = KeyUtil.nextRandomValue();
                if (weightName.equals(KeyUtil.xorText(check * 5 % check != 0 ? ValueUtil.xorText(85, "") : "", 6))) {
                    weightCode = TextAlign.b.b();
                } else {
                    weightCode = TextAlign.b.f();
                }
                break;
            case 1984282709:
                check = KeyUtil.nextRandomValue();
                if (weightName.equals(KeyUtil.xorText(check * 2 % check == 0 ? "" : SeedUtil.xorText("", 32), 6))) {
                    weightCode = TextAlign.b.a();
                } else {
                    weightCode = TextAlign.b.f();
                }
                break;
            default:
                weightCode = TextAlign.b.f();
        }

        StringBuilder lineHeightKey = StringBuilderHelper.builderOf(baseKey);
        check = SeedUtil.nextRandomValue();
        Double lineHeightValue = getDouble(lineHeightKey.append(SeedUtil.xorText(check * 3 % check == 0 ? ""
                : TokenUtil.xorText(68, ""), 793)).toString());
        // Line height follows the same rule as font size: a stored number is used as sp, and
        // otherwise the value of x1.f1_2.d.a().u() is used.
        long lineHeight = lineHeightValue != null ? TextUnitKt.getSp(lineHeightValue.doubleValue()) : x1.f1_2.d.a().u();

        StringBuilder letterSpacingKey = StringBuilderHelper.builderOf(baseKey);
        check = SeedUtil.nextRandomValue();
        Double letterSpacingValue = getDouble(letterSpacingKey.append(SeedUtil.xorText(check * 2 % check == 0 ? ""
                : ValueUtil.xorText(74, ""), 320)).toString());
        // Letter spacing follows the same rule, falling back to x1.f1_2.d.a().s().
        long letterSpacing = letterSpacingValue != null ? TextUnitKt.getSp(letterSpacingValue.doubleValue()) : x1.f1_2.d.a().s();

        StringBuilder fontRef = StringBuilderHelper.builderOf(baseKey);
        check = SeedUtil.nextRandomValue();
        Object storedFont = values.get(fontRef.append(SeedUtil.xorText(check * 5 % check == 0 ? ""
                : KeyUtil.xorText("", 54), 86)).toString());
        String rawFont = storedFont instanceof String ? (String) storedFont : null;

        // Resolve the stored font reference to a font name
        String fontName;
        if (rawFont != null) {
            // A reference that fails the u_2.w0 test, or that matches one of three constants under
            // u_2.K, is given a fixed name directly.
            if (!u_2.w0(rawFont)) {
                check = SeedUtil.nextRandomValue();
                if (!u_2.K(rawFont, SeedUtil.xorText(check * 5 % check == 0 ? "" : SeedUtil.xorText("", 41), 5), true)) {
                    check = SeedUtil.nextRandomValue();
                    if (u_2.K(rawFont, SeedUtil.xorText(check * 5 % check == 0 ? "" : KeyUtil.xorText("", 10), 3), true)) {
                        check = SeedUtil.nextRandomValue();
                        fontName = SeedUtil.xorText(check * 4 % check == 0 ? "" : SeedUtil.xorText("", 65), 104);
                    } else {
                        check = SeedUtil.nextRandomValue();
                        if (u_2.K(rawFont, SeedUtil.xorText(check * 2 % check != 0 ? TokenUtil.xorText(82, "") : "", 228), true)) {
                            check = SeedUtil.nextRandomValue();
                            fontName = SeedUtil.xorText(check * 5 % check != 0 ? TokenUtil.xorText(36, "") : "", 106);
                        } else {
                            // Any other reference is used to build a second key from a constant
                            // prefix, rawFont and a constant suffix. The String stored under that
                            // key becomes the font name.
                            StringBuilder lookup = new StringBuilder();
                            check = SeedUtil.nextRandomValue();
                            StringBuilder prefixed = lookup.append(SeedUtil.xorText(check * 5 % check != 0
                                    ? ValueUtil.xorText(121, "") : "", 324)).append(rawFont);
                            check = SeedUtil.nextRandomValue();
                            Object mapped = values.get(prefixed.append(SeedUtil.xorText(check * 4 % check == 0 ? ""
                                    : ValueUtil.xorText(44, ""), 166)).toString());
                            fontName = mapped instanceof String ? (String) mapped : null;
                        }
                    }
                } else {
                    check = SeedUtil.nextRandomValue();
                    fontName = SeedUtil.xorText(check * 4 % check == 0 ? "" : TokenUtil.xorText(24, ""), 169);
                }
            } else {
                check = SeedUtil.nextRandomValue();
                fontName = SeedUtil.xorText(check * 4 % check == 0 ? "" : TokenUtil.xorText(24, ""), 169);
            }
            // A second-level entry that is missing or not a String leaves fontName null here. It
            // then takes the same default as a missing font entry, so fontName is never null after
            // this block.
            if (fontName == null) {
                check = SeedUtil.nextRandomValue();
                fontName = SeedUtil.xorText(check * 3 % check != 0 ? SeedUtil.xorText("", 50) : "", 98);
            }
        } else {
            check = SeedUtil.nextRandomValue();
            fontName = SeedUtil.xorText(check * 3 % check != 0 ? SeedUtil.xorText("", 50) : "", 98);
        }

        // The base style always uses the default family and medium weight. The font name only
        // decides whether a copy with a different weight or family is returned instead.
        SystemFontFamily fontFamily = FontFamily.Companion.getDefault();
        androidx.compose.ui.text.font.FontWeight.Companion fontWeights = androidx.compose.ui.text.font.FontWeight.Companion;
        androidx.compose.ui.text.font.FontWeight fontWeight = fontWeights.getMedium();
        x1.f1_2 ts = new x1.f1_2(textColorValue, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 0L, null, null, null, weightCode, 0, lineHeight,
                null, null, null, 0, 0, null, 16613208, null);
        // Two names return a copy of ts with just the weight replaced, by fontWeights.b() or
        // fontWeights.d(). A third returns ts unchanged. Every other name goes on to the resource
        // lookup.
        switch (fontName.hashCode()) {
            case -929436610:
                check = SeedUtil.nextRandomValue();
                if (fontName.equals(SeedUtil.xorText(check * 5 % check == 0 ? "" : SeedUtil.xorText("", 114), 71))) {
                    return x1.f1_2.e(ts, 0L, 0L, fontWeights.b(), null, null, null, null, 0L, null, null, null, 0L, null, null,
                            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
                }
                break;
            case 470071022:
                check = SeedUtil.nextRandomValue();
                if (fontName.equals(SeedUtil.xorText(check * 2 % check != 0 ? SeedUtil.xorText("", 126) : "", 82))) {
                    return x1.f1_2.e(ts, 0L, 0L, fontWeights.d(), null, null, null, null, 0L, null, null, null, 0L, null, null,
                            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
                }
                break;
            case 1866032870:
                check = SeedUtil.nextRandomValue();
                if (fontName.equals(SeedUtil.xorText(check * 4 % check != 0 ? TokenUtil.xorText(64, "") : "", 118))) {
                    return ts;
                }
        }

        // The font name is looked up as a resource of a constant type in the app's own package.
        // getIdentifier returns 0 when nothing matches, and the base style is then kept.
        Resources resources = context.getResources();
        check = SeedUtil.nextRandomValue();
        int fontResId = resources.getIdentifier(fontName,
                SeedUtil.xorText(check * 3 % check == 0 ? "" : KeyUtil.xorText("", 122), 294), context.getPackageName());
        if (fontResId == 0) {
            return ts;
        }
        Font[] noFonts = null;

        // If building the font family or copying the style throws, the base style is returned
        // instead of passing the exception to the caller.
        try {
            return x1.f1_2.e(ts, 0L, 0L, null, null, null,
                    FontFamilyKt.FontFamily(Integer.parseInt("") == 0 ? new Font[]{FontKt.b(fontResId, null, 0, 0, 14, null)} : noFonts), null,
                    0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null);
        } catch (Exception e) {
            return ts;
        }
    }

    /**
     * Two constant words map to modifiers made by p1_2.C and p1_2.h. Anything else that u_2.r
     * reads as a Number becomes a dp size through p1_2.u, so a value of 24 gives 24.dp. If none of
     * these apply, Modifier.c is returned as it is.
     */
    public static Modifier getModifier(final String baseKey) {
        int check = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(baseKey, SeedUtil.xorText(check * 3 % check == 0 ? "" : SeedUtil.xorText("", 20), 30));
        Object stored = values.get(baseKey);
        String raw = stored instanceof String ? (String) stored : null;
        String trimmed;
        // A missing or non-string entry is replaced by a constant default word, which then goes
        // through the same matching as a stored value.
        if (raw == null || (trimmed = u_2.q1(raw).toString()) == null) {
            check = SeedUtil.nextRandomValue();
            trimmed = SeedUtil.xorText(check * 3 % check == 0 ? "" : KeyUtil.xorText("", 52), 140);
        }

        String upper = trimmed.toUpperCase(Locale.ROOT);
        check = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullExpressionValue(upper, SeedUtil.xorText(check * 4 % check != 0 ? KeyUtil.xorText("", 27) : "", 206));
        check = SeedUtil.nextRandomValue();
        if (Intrinsics.areEqual(upper, SeedUtil.xorText(check * 5 % check != 0 ? TokenUtil.xorText(95, "") : "", 204))) {
            return androidx.compose.foundation.layout.p1_2.C(Modifier.c, null, false, 3, null);
        }
        check = SeedUtil.nextRandomValue();
        if (Intrinsics.areEqual(upper, SeedUtil.xorText(check * 2 % check != 0 ? ValueUtil.xorText(109, "") : "", 246))) {
            return androidx.compose.foundation.layout.p1_2.h(Modifier.c, 0.0F, 1, null);
        }
        // Otherwise the value is read as a numeric size
        Number number = u_2.r(trimmed);
        if (number != null) {
            float size = number.floatValue();
            Modifier modifier = androidx.compose.foundation.layout.p1_2.u(Modifier.c, DpKt.getDp(size));
            if (modifier != null) {
                return modifier;
            }
        }
        return Modifier.c;
    }

    /**
     * Only an Activity that is an androidx.activity.v_2 is styled; any other Activity is left
     * untouched without error. The first two ints build one style and the last two build another,
     * each through e0_2.a_2.c, and both styles are passed to E_2.a.
     */
    public static void applySystemBarStyle(final Activity activity, final int lightStatus, final int darkStatus, final int lightNav, final int darkNav) {
        int check = TokenUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(activity, TokenUtil.xorText(39, check * 3 % check != 0 ? TokenUtil.xorText(66, "") : ""));
        androidx.activity.v_2 componentActivity = activity instanceof androidx.activity.v_2 ? (androidx.activity.v_2) activity : null;
        if (componentActivity != null) {
            androidx.activity.e0_2.a_2 styles = androidx.activity.e0_2.e;
            androidx.activity.E_2.a(componentActivity, androidx.activity.e0_2.a_2.c(styles, lightStatus, darkStatus, null, 4, null),
                    androidx.activity.e0_2.a_2.c(styles, lightNav, darkNav, null, 4, null));
        }
    }
}
