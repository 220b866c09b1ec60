/*
 * Builds a card UI from a title and optional strings, click handlers and flags. drawSectionAll
 * records which arguments changed and fills in defaults for those marked in a bit mask. It derives
 * several lookup keys from the title, gets a color and a modifier from StyleValues, and wraps
 * CardHeader, showSubtitleAction and showActionButton as remembered composable lambdas passed to
 * u0.E_2.n. updateCardPanel is the entry that the recompose scope calls to run drawSectionAll
 * again with the same arguments. isMediaUrl and matchesHostList decide whether the two action
 * slots draw anything.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.ui.Alignment;

import app.ui2.AuthManager;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.M_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.x1_2;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.U_2;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * Every member is static, so the class holds no per-instance state.
 */
public abstract class CardPanel {
  static {
    int seed1 = KeyUtil.nextRandomValue();
    KeyUtil.xorText(seed1 * 4 % seed1 == 0 ? "" : ValueUtil.xorText(3, ""), 264);
    int seed2 = KeyUtil.nextRandomValue();
    KeyUtil.xorText(seed2 * 4 % seed2 == 0 ? "" : ValueUtil.xorText(6, ""), 284);
  }

  /**
   * No-op handler that drawSectionAll remembers as onClick when bit 8 of defaults is set.
   */
  public static final Unit emptyAction() {
    return Unit.INSTANCE;
  }

  /**
   * Row content for the card's top slot. drawSectionAll passes the captured values in this order:
   * iconName is headerKey, iconDescription is detail, infoText is darkKey and infoLabel is
   * subtitle. The body is skipped when the low two bits of changed equal 2 and bit 0 is clear. For
   * example, changed = 2 skips, and changed = 3 runs because bit 0 forces it.
   */
  public static final Unit CardHeader(
      Modifier modifier,
      String iconName,
      String iconDescription,
      String infoText,
      String infoLabel,
      Composer composer,
      int changed) {
    int seed1 = KeyUtil.nextRandomValue();
    KeyUtil.xorText(seed1 * 5 % seed1 != 0 ? KeyUtil.xorText("", 84) : "", 278);
    int keyHash = 1;
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        int seed2 = KeyUtil.nextRandomValue();
        ComposerKt.traceEventStart(
            -600740605,
            changed,
            -1,
            KeyUtil.xorText(
                seed2 * 3 % seed2 == 0 ? "" : KeyUtil.xorText("", 36),
                -20));
      }
      int seed2 = KeyUtil.nextRandomValue();
      KeyUtil.xorText(seed2 * 3 % seed2 == 0 ? "" : SeedUtil.xorText("", 26), 131);
      int parseInt = Integer.parseInt("");
      M_2 locals = null;
      U_2 policy =
          parseInt != 0
              ? null
              : androidx.compose.foundation.layout.j1_2.b(
                  Arrangement.a.i(), Alignment.Companion.getTop(), composer, 0);
      int seed3 = KeyUtil.nextRandomValue();
      KeyUtil.xorText(seed3 * 4 % seed3 == 0 ? "" : SeedUtil.xorText("", 3), 286);
      Modifier modifier1;
      if (Integer.parseInt("") != 0) {
        modifier1 = null;
      } else {
        keyHash = Long.hashCode(m_2.b(composer, 0));
        locals = composer.s();
        modifier1 = androidx.compose.ui.c_2.e(composer, modifier);
      }
      ComposeUiNode.Companion factory = ComposeUiNode.Companion;
      Function0<ComposeUiNode> constructor = factory.getConstructor();
      int seed4 = KeyUtil.nextRandomValue();
      KeyUtil.xorText(
          seed4 * 5 % seed4 != 0 ? KeyUtil.xorText("", 67) : "", 17);
      if (composer.j() == null) {
        m_2.d();
      }
      composer.I();
      if (composer.f()) {
        composer.l(constructor);
      } else {
        composer.t();
      }
      Composer composer1 = androidx.compose.runtime.I2_2.b(composer);
      // The measure policy, the resolved composition locals, the key hash and the modifier are
      // applied in this order through the ComposeUiNode.Companion setters, all on composer1.
      androidx.compose.runtime.I2_2.e(composer1, policy, factory.getSetMeasurePolicy());
      androidx.compose.runtime.I2_2.e(composer1, locals, factory.getSetResolvedCompositionLocals());
      Function2 function = factory.getSetCompositeKeyHash();
      // The key hash is written only when composer1.f() is true or the value from composer1.D()
      // differs. Intrinsics.areEqual compares it with the boxed int, so a repeated hash with f()
      // false writes nothing.
      if (composer1.f() || !Intrinsics.areEqual(composer1.D(), keyHash)) {
        composer1.u(keyHash);
        composer1.n(keyHash, function);
      }
      androidx.compose.runtime.I2_2.e(composer1, modifier1, factory.getSetModifier());
      int seed5 = KeyUtil.nextRandomValue();
      KeyUtil.xorText(seed5 * 5 % seed5 != 0 ? ValueUtil.xorText(87, "") : "", 106);
      androidx.compose.foundation.layout.n1_2 rowScope = androidx.compose.foundation.layout.n1_2.a;
      int seed6 = KeyUtil.nextRandomValue();
      KeyUtil.xorText(seed6 * 2 % seed6 == 0 ? "" : TokenUtil.xorText(66, ""), 182);
      if (StyleValues.hasKeyContaining(iconName)) {
        composer.W(-1569532586);
        int seed7 = KeyUtil.nextRandomValue();
        KeyUtil.xorText(
            seed7 * 2 % seed7 != 0 ? SeedUtil.xorText("", 85) : "", 110);
        IconResources.NamedIconContent(iconName, iconDescription, null, composer, 0, 4);
      } else {
        composer.W(-1571845093);
      }
      composer.Q();
      if (StyleValues.hasKeyContaining(infoText)) {
        composer.W(-1569230987);
        int seed7 = KeyUtil.nextRandomValue();
        KeyUtil.xorText(
            seed7 * 5 % seed7 != 0
                ? TokenUtil.xorText(74, "")
                : "",
            247);
        AuthInfoText.renderInfo(infoText, null, null, infoLabel, null, composer, 0, 22);
      } else {
        composer.W(-1571845093);
      }
      composer.Q();
      composer.w();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.L();
    }
    return Unit.INSTANCE;
  }

  public static final Unit updateCardPanel(
      String title,
      String href,
      String label,
      Function0<Unit> onClick,
      Function0<Unit> onClick2,
      String footerUrl,
      String footerHost,
      String footerLabel,
      String footer,
      boolean hidden,
      boolean enabled,
      int changed,
      int changed1,
      int defaults,
      Composer composer,
      int force) {
    drawSectionAll(
        title,
        href,
        label,
        onClick,
        onClick2,
        footerUrl,
        footerHost,
        footerLabel,
        footer,
        hidden,
        enabled,
        composer,
        x1_2.a(changed | 1),
        x1_2.a(changed1),
        defaults);
    return Unit.INSTANCE;
  }

  /**
   * Draws the trailing action through RowLayouts.drawSection, or nothing at all. Its flag test
   * looks at bits 0 and 4 only (mask 17). It skips when changed & 17 equals 16, for example
   * changed = 16, and runs for changed = 17 because bit 0 forces it.
   */
  public static final Unit showActionButton(
      boolean hidden,
      String url,
      String host,
      String label,
      Function0<Unit> onClick,
      androidx.compose.foundation.layout.m1_2 scope,
      Composer composer,
      int changed) {
    int seed1 = ValueUtil.nextRandomValue();
    Intrinsics.checkNotNullParameter(
        scope,
        ValueUtil.xorText(
            192,
            seed1 * 5 % seed1 != 0 ? TokenUtil.xorText(85, "") : ""));
    int seed2 = ValueUtil.nextRandomValue();
    ValueUtil.xorText(
        9,
        seed2 * 5 % seed2 != 0 ? ValueUtil.xorText(35, "") : "");
    if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        int seed3 = ValueUtil.nextRandomValue();
        ComposerKt.traceEventStart(
            -65347090,
            changed,
            -1,
            ValueUtil.xorText(
                5,
                seed3 * 5 % seed3 != 0 ? ValueUtil.xorText(44, "") : ""));
      }
      // The button is suppressed when hidden is true. It is also suppressed when url fails both
      // the exact-key test of isMediaUrl and the key-plus-host test of matchesHostList. With
      // hidden false, passing either test is enough to draw it.
      if (hidden || (!isMediaUrl(url) && !matchesHostList(url, host))) {
        composer.W(-1138429228);
      } else {
        composer.W(-1134759417);
        int seed3 = ValueUtil.nextRandomValue();
        ValueUtil.xorText(
            -34,
            seed3 * 4 % seed3 == 0 ? "" : ValueUtil.xorText(64, ""));
        // url and host go through unchanged, and label and onClick fill the fourth and sixth
        // arguments. The same constant flags 384 and 16 are passed by both action composables.
        RowLayouts.drawSection(
            url,
            host,
            androidx.compose.foundation.layout.p1_2.A(Modifier.c, null, false, 3, null),
            label,
            null,
            onClick,
            composer,
            384,
            16);
      }
      composer.Q();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.L();
    }
    return Unit.INSTANCE;
  }

  /**
   * Same gate and drawing as showActionButton, but with no layout scope argument. Its skip test
   * therefore uses mask 3: it skips when changed & 3 equals 2.
   */
  public static final Unit showSubtitleAction(
      boolean hidden,
      String url,
      String host,
      String label,
      Function0<Unit> onClick,
      Composer composer,
      int changed) {
    int seed1 = SeedUtil.nextRandomValue();
    SeedUtil.xorText(
        seed1 * 5 % seed1 != 0 ? TokenUtil.xorText(93, "") : "",
        16);
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        int seed2 = SeedUtil.nextRandomValue();
        ComposerKt.traceEventStart(
            1413104773,
            changed,
            -1,
            SeedUtil.xorText(
                seed2 * 3 % seed2 != 0 ? ValueUtil.xorText(54, "") : "",
                4));
      }
      if (hidden || (!isMediaUrl(url) && !matchesHostList(url, host))) {
        composer.W(-1467997923);
      } else {
        composer.W(-1464933356);
        int seed2 = SeedUtil.nextRandomValue();
        SeedUtil.xorText(
            seed2 * 4 % seed2 != 0 ? TokenUtil.xorText(125, "") : "",
            170);
        RowLayouts.drawSection(
            url,
            host,
            androidx.compose.foundation.layout.p1_2.A(Modifier.c, null, false, 3, null),
            label,
            null,
            onClick,
            composer,
            384,
            16);
      }
      composer.Q();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.L();
    }
    return Unit.INSTANCE;
  }

  /**
   * Main card composable. Each parameter gets a two-bit slot in dirty: title uses mask 6, href 48,
   * label 384, onClick 3072, onClick2 24576, footerUrl 196608, footerHost 1572864, footerLabel
   * 12582912, footer 100663296 and hidden 805306368. enabled uses mask 6 of dirty1. Within a slot,
   * the higher bit means the value changed, the lower bit means it is the same, and both bits mark
   * a defaulted argument. The defaults bits run from 2 for href up to 1024 for enabled. title has
   * no default bit and must not be null.
   */
  public static final void drawSectionAll(
      String title,
      String href,
      String label,
      Function0<Unit> onClick,
      Function0<Unit> onClick2,
      String footerUrl,
      String footerHost,
      String footerLabel,
      String footer,
      boolean hidden,
      boolean enabled,
      Composer composer,
      int changed,
      int changed1,
      int defaults) {
    int dirty = changed;
    int seed1 = SeedUtil.nextRandomValue();
    Intrinsics.checkNotNullParameter(
        title, SeedUtil.xorText(seed1 * 2 % seed1 == 0 ? "" : KeyUtil.xorText("", 89), 151));
    Composer composer1 = composer.h(-495103522);
    int seed2 = SeedUtil.nextRandomValue();
    int seedCheck = seed2 * 3 % seed2;
    // This is the "same" bit for the href slot, used when composer1.V(href) returns false.
    int sameFlag = 16;
    SeedUtil.xorText(
        seedCheck != 0 ? SeedUtil.xorText("", 16) : "", 140);
    // Collect per-parameter change flags used to decide whether this call can be skipped.
    if ((changed & 6) == 0) {
      // A slot is tested only when the caller left it at zero in changed. If the caller already
      // supplied a state for that slot, that state is kept as is.
      dirty |= (composer1.V(title) ? 4 : 2) | changed;
    }
    int defaultSubtitle = defaults & 2;
    String subtitle;
    if (defaultSubtitle != 0) {
      dirty |= 48;
      subtitle = href;
    } else {
      if ((changed & 48) == 0) {
        subtitle = href;
        dirty |= composer1.V(href) ? 32 : sameFlag;
      } else {
        subtitle = href;
      }
    }
    int defaultDetail = defaults & 4;
    String detail;
    if (defaultDetail != 0) {
      dirty |= 384;
      detail = label;
    } else {
      if ((changed & 384) == 0) {
        detail = label;
        dirty |= composer1.V(label) ? 256 : 128;
      } else {
        detail = label;
      }
    }
    int defaultPrimary = defaults & 8;
    Function0 primary;
    if (defaultPrimary != 0) {
      dirty |= 3072;
      primary = onClick;
    } else {
      if ((changed & 3072) == 0) {
        primary = onClick;
        dirty |= composer1.F(onClick) ? 2048 : 1024;
      } else {
        primary = onClick;
      }
    }
    int defaultSecondary = defaults & 16;
    Function0 secondary;
    if (defaultSecondary != 0) {
      dirty |= 24576;
      secondary = onClick2;
    } else {
      if ((changed & 24576) == 0) {
        secondary = onClick2;
        dirty |= composer1.F(onClick2) ? 16384 : 8192;
      } else {
        secondary = onClick2;
      }
    }
    int defaultFooterUrl = defaults & 32;
    if (defaultFooterUrl != 0) {
      dirty |= 196608;
    } else if ((changed & 196608) == 0) {
      dirty |= composer1.V(footerUrl) ? 131072 : 65536;
    }
    int defaultFooterHost = defaults & 64;
    if (defaultFooterHost != 0) {
      dirty |= 1572864;
    } else if ((changed & 1572864) == 0) {
      dirty |= composer1.V(footerHost) ? 1048576 : 524288;
    }
    int defaultFooterLabel = defaults & 128;
    if (defaultFooterLabel != 0) {
      dirty |= 12582912;
    } else if ((changed & 12582912) == 0) {
      dirty |= composer1.V(footerLabel) ? 8388608 : 4194304;
    }
    int defaultFooter = defaults & 256;
    if (defaultFooter != 0) {
      dirty |= 100663296;
    } else if ((changed & 100663296) == 0) {
      dirty |= composer1.V(footer) ? 67108864 : 33554432;
    }
    int defaultHidden = defaults & 512;
    if (defaultHidden != 0) {
      dirty |= 805306368;
    } else if ((changed & 805306368) == 0) {
      dirty |= composer1.a(hidden) ? 536870912 : 268435456;
    }
    int dirty1 = changed1;
    int defaultEnabled = defaults & 1024;
    if (defaultEnabled != 0) {
      dirty1 |= 6;
    } else if ((changed1 & 6) == 0) {
      dirty1 |= composer1.a(enabled) ? 4 : 2;
    }
    String footer1;
    String footerLabel1;
    String footerHost1;
    String footerUrl1;
    // The mask 306783379 is the sum of the lower bit of every slot plus bit 0. The body is skipped
    // only when dirty & mask equals 306783378, meaning every slot has its lower bit set and the
    // force bit is clear, and dirty1 & 3 equals 2. A single parameter with only its higher bit
    // set, such as title = 4, makes the body run.
    if (composer1.shouldExecute((306783379 & dirty) != 306783378 || (dirty1 & 3) != 2, dirty & 1)) {
      // Defaulted arguments are replaced only inside the executing branch. The skip branch keeps
      // the caller's values, so the restart lambda gets them back.
      if (defaultSubtitle != 0) {
        subtitle = null;
      }
      if (defaultDetail != 0) {
        detail = null;
      }
      if (defaultPrimary != 0) {
        int seed3 = SeedUtil.nextRandomValue();
        SeedUtil.xorText(
            seed3 * 4 % seed3 != 0 ? KeyUtil.xorText("", 99) : "",
            5);
        // The no-op lambda is built and passed to composer1.u only when composer1.D() returns
        // Composer.a.a(). Otherwise the object that D() returned is used as primary.
        Object remembered = composer1.D();
        if (remembered == Composer.a.a()) {
          remembered = (Function0<Unit>) CardPanel::emptyAction;
          composer1.u(remembered);
        }
        primary = (Function0) remembered;
      }
      if (defaultSecondary != 0) {
        int seed3 = SeedUtil.nextRandomValue();
        SeedUtil.xorText(
            seed3 * 2 % seed3 == 0 ? "" : TokenUtil.xorText(86, ""),
            140);
        // The same remember step runs for onClick2 with emptyCallback. It is done after the
        // primary one, when both defaults apply.
        Object remembered = composer1.D();
        if (remembered == Composer.a.a()) {
          remembered = (Function0<Unit>) CardPanel::emptyCallback;
          composer1.u(remembered);
        }
        secondary = (Function0) remembered;
      }
      footerUrl1 = defaultFooterUrl != 0 ? null : footerUrl;
      if (defaultFooterHost != 0) {
        footerHost1 = null;
      } else {
        footerHost1 = footerHost;
      }
      if (defaultFooterLabel != 0) {
        footerLabel1 = null;
      } else {
        footerLabel1 = footerLabel;
      }
      if (defaultFooter != 0) {
        footer1 = null;
      } else {
        footer1 = footer;
      }
      if (defaultHidden != 0) {
        // A defaulted hidden or enabled becomes false, and a defaulted string becomes null.
        hidden = false;
      }
      if (defaultEnabled != 0) {
        enabled = false;
      }
      if (ComposerKt.isTraceInProgress()) {
        int seed3 = SeedUtil.nextRandomValue();
        ComposerKt.traceEventStart(
            -495103522,
            dirty,
            dirty1,
            SeedUtil.xorText(
                seed3 * 2 % seed3 == 0
                    ? ""
                    : TokenUtil.xorText(99, ""),
                -17));
      }
      // iconKey is title plus one suffix. headerKey, darkKey, lightKey and iconName are each
      // iconKey plus their own suffix, so changing the title changes every StyleValues lookup
      // below.
      StringBuilder builder = StringBuilders.newBuilder(title);
      int seed3 = SeedUtil.nextRandomValue();
      String key = seed3 * 4 % seed3 != 0 ? ValueUtil.xorText(71, "") : "";
      String iconKey;
      boolean useDark;
      if (Integer.parseInt("") != 0) {
        useDark = false;
        iconKey = null;
      } else {
        iconKey = builder.append(SeedUtil.xorText(key, 124)).toString();
        useDark = DarkThemeKt.isSystemInDarkTheme(composer1, 0);
      }
      StringBuilder builder1 = StringBuilders.newBuilder(iconKey);
      int seed4 = SeedUtil.nextRandomValue();
      String iconFallback;
      if (seed4 * 3 % seed4 != 0) {
        iconFallback = ValueUtil.xorText(107, "");
      } else {
        iconFallback = "";
      }
      String headerKey =
          builder1.append(SeedUtil.xorText(iconFallback, -14)).toString();
      StringBuilder builder2 = StringBuilders.newBuilder(iconKey);
      int seed5 = SeedUtil.nextRandomValue();
      String darkSuffix;
      if (seed5 * 2 % seed5 == 0) {
        darkSuffix = "";
      } else {
        darkSuffix = SeedUtil.xorText("", 118);
      }
      String darkKey = builder2.append(SeedUtil.xorText(darkSuffix, 6)).toString();
      StringBuilder builder3 = StringBuilders.newBuilder(iconKey);
      int seed6 = SeedUtil.nextRandomValue();
      String lightSuffix;
      if (seed6 * 2 % seed6 == 0) {
        lightSuffix = "";
      } else {
        lightSuffix = SeedUtil.xorText("", 76);
      }
      String lightKey = builder3.append(SeedUtil.xorText(lightSuffix, 69)).toString();
      StringBuilder builder4 = StringBuilders.newBuilder(iconKey);
      int seed7 = SeedUtil.nextRandomValue();
      String iconSuffix;
      if (seed7 * 5 % seed7 == 0) {
        iconSuffix = "";
      } else {
        iconSuffix = SeedUtil.xorText("", 46);
      }
      String iconName = builder4.append(SeedUtil.xorText(iconSuffix, 4)).toString();
      int seed8 = SeedUtil.nextRandomValue();
      SeedUtil.xorText(
          seed8 * 4 % seed8 != 0 ? SeedUtil.xorText("", 61) : "",
          93);
      // The color is looked up again only when composer1.a(useDark) is true or nothing is stored
      // yet. Switching the system to dark mode, for instance, reruns
      // StyleValues.getColor(colorKey, true) and stores the new wrapped value.
      boolean themeChanged = composer1.a(useDark);
      Object remembered = composer1.D();
      long color;
      if (themeChanged || remembered == Composer.a.a()) {
        LinkedHashMap values = StyleValues.values;
        StringBuilder builder5 = StringBuilders.newBuilder(iconKey);
        int seed9 = SeedUtil.nextRandomValue();
        String colorSuffix;
        if (seed9 * 2 % seed9 != 0) {
          colorSuffix = KeyUtil.xorText("", 42);
        } else {
          colorSuffix = "";
        }
        String colorKey =
            builder5.append(SeedUtil.xorText(colorSuffix, 238))
                .toString();
        remembered = V0.s0_2.h(StyleValues.getColor(colorKey, useDark));
        composer1.u(remembered);
      }
      color = ((V0.s0_2) remembered).v();
      LinkedHashMap values2 = StyleValues.values;
      StringBuilder builder6 = StringBuilders.newBuilder(iconKey);
      int seed10 = SeedUtil.nextRandomValue();
      String modOffset;
      if (seed10 * 2 % seed10 == 0) {
        modOffset = "";
      } else {
        modOffset = ValueUtil.xorText(93, "");
      }
      Modifier modifier;
      String seedStr;
      int step;
      int lambdaKey;
      if (Integer.parseInt("") != 0) {
        step = 9;
        modifier = null;
        seedStr = "";
        lambdaKey = 1;
      } else {
        String modKey = builder6.append(SeedUtil.xorText(modOffset, 58)).toString();
        // The modifier for the header row comes from StyleValues under iconKey plus its own
        // suffix.
        modifier = StyleValues.getModifier(modKey);
        seedStr = "";
        lambdaKey = -600740605;
        step = 11;
      }
      ComposableLambda lambda;
      // In the normal path step is 11, so the header lambda is built. lambdaKey -600740605 is the
      // same key that CardHeader passes to traceEventStart.
      if (step != 0) {
        Modifier finalModifier = modifier;
        String headerKey1 = headerKey;
        String detail1 = detail;
        String darkKey1 = darkKey;
        String subtitle1 = subtitle;
        // The lambda captures copies of the current locals. CardHeader therefore sees headerKey,
        // detail, darkKey and subtitle as they were on this pass.
        lambda = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                lambdaKey,
                true,
                (Function2<Composer, Integer, Unit>)
                    (c, n) ->
                        CardHeader(
                            finalModifier, headerKey1, detail1, darkKey1, subtitle1, c, n),
                        composer1,
                54);
      } else {
        lambda = null;
      }
      ComposableLambda lambda2;
      int step2;
      if (Integer.parseInt(seedStr) != 0) {
        lambda2 = null;
        step2 = 12;
      } else {
        step2 = 11;
        String footerLabel2 = footerLabel1;
        String footerUrl2 = footerUrl1;
        boolean hidden1 = hidden;
        String lightKey1 = lightKey;
        Function0 primary1 = primary;
        // The subtitle action gets hidden, lightKey as url, footerUrl as host, footerLabel as
        // label and primary as onClick. Its key 1413104773 matches the trace key in
        // showSubtitleAction.
        Function2 function =
            (Function2<Composer, Integer, Unit>)
                (c, n) ->
                    showSubtitleAction(
                        hidden1, lightKey1, footerUrl2, footerLabel2, primary1, c, n);
        hidden = hidden1;
        footerUrl1 = footerUrl2;
        footerLabel1 = footerLabel2;
        lambda2 = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1413104773, true, function, composer1, 54);
      }
      ComposableLambda lambda3;
      if (step2 != 0) {
        String footerHost2 = footerHost1;
        String footer2 = footer1;
        boolean enabled1 = enabled;
        String iconName1 = iconName;
        Function0 secondary1 = secondary;
        // enabled is passed into the hidden slot of showActionButton, so enabled = true suppresses
        // the button. iconName serves as url, footerHost as host, footer as label and secondary as
        // onClick, with key -65347090.
        Function3 function =
            (Function3<androidx.compose.foundation.layout.m1_2, Composer, Integer, Unit>)
                (m, c, n) ->
                    showActionButton(
                        enabled1, iconName1, footerHost2, footer2, secondary1, m, c, n);
        enabled = enabled1;
        footerHost1 = footerHost2;
        footer1 = footer2;
        lambda3 = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-65347090, true, function, composer1, 54);
      } else {
        lambda3 = null;
        lambda2 = null;
      }
      u0.L5_2 colorDefaults = u0.L5_2.a;
      int colorDefaultsFlags = u0.L5_2.k;
      // The three lambdas fill the first, third and fourth arguments. color is the only
      // non-default value given to colorDefaults.f, and its flag word is L5_2.k shifted left by
      // 18.
      u0.E_2.n(
          (Function2) lambda,
          null,
          (Function2) lambda2,
          (Function3) lambda3,
          0.0f,
          null,
          colorDefaults.f(
              color,
              0L,
              0L,
              0L,
              0L,
              0L,
              composer1,
              colorDefaultsFlags << 18,
              62),
          null,
          composer1,
          3462,
          178);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // When skipped, the footer locals take the raw arguments. The restart lambda below then
      // passes the caller's own values.
      composer1.L();
      footerHost1 = footerHost;
      footerLabel1 = footerLabel;
      footerUrl1 = footerUrl;
      footer1 = footer;
    }
    // Re-run this composable with the original flags when it is recomposed.
    androidx.compose.runtime.U1_2 scope = composer1.k();
    // With no scope, no restart lambda is set up.
    if (scope != null) {
      String finalSubtitle = subtitle;
      String finalDetail = detail;
      Function0 finalPrimary = primary;
      Function0 finalSecondary = secondary;
      String finalFooterUrl = footerUrl1;
      String finalFooterHost = footerHost1;
      String finalFooterLabel = footerLabel1;
      String finalFooter = footer1;
      boolean finalHidden = hidden;
      boolean finalEnabled = enabled;
      // The lambda passes the values resolved on this pass, such as null for a defaulted subtitle,
      // together with the original changed, changed1 and defaults. The defaults are therefore
      // applied again on each restart, and updateCardPanel adds the force bit.
      scope.a(
          (c, n) ->
              updateCardPanel(
                  title,
                  finalSubtitle,
                  finalDetail,
                  finalPrimary,
                  finalSecondary,
                  finalFooterUrl,
                  finalFooterHost,
                  finalFooterLabel,
                  finalFooter,
                  finalHidden,
                  finalEnabled,
                  changed,
                  changed1,
                  defaults,
                  c,
                  n));
    }
  }

  /**
   * Returns true if StyleValues holds the exact key url plus the first suffix. Failing that, it
   * returns true for url plus the second suffix. It returns false only when neither key exists.
   */
  public static final boolean isMediaUrl(String url) {
    LinkedHashMap values = StyleValues.values;
    StringBuilder builder = StringBuilders.newBuilder(url);
    int seed1 = TokenUtil.nextRandomValue();
    if (!StyleValues.hasKey(
        builder
            .append(
                TokenUtil.xorText(
                    172,
                    seed1 * 4 % seed1 != 0 ? SeedUtil.xorText("", 126) : ""))
            .toString())) {
      StringBuilder builder2 = StringBuilders.newBuilder(url);
      int seed2 = TokenUtil.nextRandomValue();
      if (!StyleValues.hasKey(
          builder2
              .append(
                  TokenUtil.xorText(
                      297,
                      seed2 * 3 % seed2 == 0 ? "" : TokenUtil.xorText(51, "")))
              .toString())) {
        return false;
      }
    }
    return true;
  }

  /**
   * True only when some StyleValues key contains url plus a suffix and AuthManager.matchesAny
   * accepts host. A null host is passed as an empty string inside a one-element array.
   */
  public static final boolean matchesHostList(String url, String host) {
    LinkedHashMap values = StyleValues.values;
    StringBuilder builder = StringBuilders.newBuilder(url);
    int seed1 = KeyUtil.nextRandomValue();
    if (StyleValues.hasKeyContaining(
        builder
            .append(
                KeyUtil.xorText(
                    seed1 * 2 % seed1 == 0 ? "" : TokenUtil.xorText(93, ""), 172))
            .toString())) {
      AuthManager manager = AuthManager.INSTANCE;
      String[] hosts = {host == null ? "" : host};
      manager.getClass();
      if (AuthManager.matchesAny(hosts)) {
        return true;
      }
    }
    return false;
  }

  /**
   * No-op handler that drawSectionAll remembers as onClick2 when bit 16 of defaults is set.
   */
  public static final Unit emptyCallback() {
    return Unit.INSTANCE;
  }
}
