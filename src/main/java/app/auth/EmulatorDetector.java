/*
 * Decides from Build properties whether the device matches a fixed set of manufacturer and device
 * names, and skips every check on API level 33 and above. Each name comes from an xorText call and
 * is tested with u_2.K against Build.MANUFACTURER or Build.DEVICE, always passing true as the
 * third argument. A group's device tests run only after its manufacturer test passes.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import android.os.Build;

import kotlin.text.u_2;

public abstract class EmulatorDetector {
    public static boolean isEmulator() {
        // On SDK_INT 33 or higher no names are tested and the result is false.
        if (Build.VERSION.SDK_INT >= 33) {
            return false;
        }
        int nextRandomValue = TokenUtil.nextRandomValue();
        // First group: one manufacturer test gates two alternative device tests, and either of
        // them returns true.
        if (u_2.K(TokenUtil.xorText(168, (nextRandomValue * 5) % nextRandomValue != 0 ? KeyUtil.xorText("", 64) : ""), Build.MANUFACTURER, true)) {
            int nextRandomValue2 = TokenUtil.nextRandomValue();
            if (u_2.K(TokenUtil.xorText(222, (nextRandomValue2 * 4) % nextRandomValue2 != 0 ? ValueUtil.xorText(53, "") : ""), Build.DEVICE, true)) {
                return true;
            }
            int nextRandomValue3 = TokenUtil.nextRandomValue();
            if (u_2.K(TokenUtil.xorText(284, (nextRandomValue3 * 3) % nextRandomValue3 != 0 ? KeyUtil.xorText("", 28) : ""), Build.DEVICE, true)) {
                return true;
            }
        }
        int nextRandomValue4 = TokenUtil.nextRandomValue();
        if (u_2.K(TokenUtil.xorText(276, (nextRandomValue4 * 3) % nextRandomValue4 != 0 ? TokenUtil.xorText(23, "") : ""), Build.MANUFACTURER, true)) {
            int nextRandomValue5 = TokenUtil.nextRandomValue();
            if (u_2.K(TokenUtil.xorText(110, (nextRandomValue5 * 3) % nextRandomValue5 != 0 ? TokenUtil.xorText(58, "") : ""), Build.DEVICE, true)) {
                return true;
            }
        }
        int nextRandomValue6 = ValueUtil.nextRandomValue();
        if (u_2.K(ValueUtil.xorText(218, (nextRandomValue6 * 2) % nextRandomValue6 == 0 ? "" : KeyUtil.xorText("", 27)), Build.MANUFACTURER, true)) {
            int nextRandomValue7 = ValueUtil.nextRandomValue();
            if (u_2.K(ValueUtil.xorText(-25, (nextRandomValue7 * 3) % nextRandomValue7 != 0 ? SeedUtil.xorText("", 75) : ""), Build.DEVICE, true)) {
                return true;
            }
        }
        // Reached when no group had both its manufacturer test and one of its device tests
        // succeed.
        return false;
    }
}
