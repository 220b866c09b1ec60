/*
 * Builds three public string arrays once, when the class is first initialized, with each entry
 * produced by KeyUtil.xorText from an input string and an integer argument. Each input comes from
 * a conditional on a fresh KeyUtil.nextRandomValue result: a modulo test picks either a literal or
 * the output of another helper's xorText call.
 */
package app.strings;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

public abstract class AppStrings {
    public static final String[] values;
    public static final String[] pairs;
    public static final String[] extras;
    public static AppStringsFilter textFilter;

    static {
        // If nextRandomValue returns zero, the modulo throws ArithmeticException and class
        // initialization fails.
        int seed1 = KeyUtil.nextRandomValue();
        values = new String[]{
                KeyUtil.xorText(seed1 * 2 % seed1 == 0 ? "" : SeedUtil.xorText("", 108), 152)
        };
        int seed2 = KeyUtil.nextRandomValue();
        String firstPair = KeyUtil.xorText(seed2 * 5 % seed2 == 0 ? "" : TokenUtil.xorText(33, ""), 230);
        int seed3 = KeyUtil.nextRandomValue();
        pairs = new String[]{
                firstPair,
                KeyUtil.xorText(seed3 * 4 % seed3 == 0 ? "" : KeyUtil.xorText("", 120), 130)
        };
        int seed4 = KeyUtil.nextRandomValue();
        String firstExtra = KeyUtil.xorText(seed4 * 3 % seed4 != 0 ? ValueUtil.xorText(95, "") : "", 280);
        int seed5 = KeyUtil.nextRandomValue();
        extras = new String[]{
                firstExtra,
                KeyUtil.xorText(seed5 * 5 % seed5 != 0 ? ValueUtil.xorText(74, "") : "", 126)
        };
    }
}
