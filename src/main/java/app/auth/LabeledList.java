/*
 * Pairs a fixed label with a mutable item list and renders both as text.
 */
package app.auth;

import app.text2.AmountFormatter;
import app.text2.CardConfigurationState2;
import app.text2.TokenUtil;

import java.util.ArrayList;

public final class LabeledList {

    public final String label;

    /**
     * The constructor never sets this field, so it stays null until assigned, and toString then
     * prints "null" for it.
     */
    public ArrayList items;

    public LabeledList(String str) {
        this.label = str;
    }

    @Override
    public final String toString() {
        int seed = CardConfigurationState2.seed();
        StringBuilder builder = new StringBuilder().append(CardConfigurationState2.decode(111, seed * 4 % seed != 0 ? CardConfigurationState2.decode(84, "") : "")).append(this.items);
        int labelSeed = CardConfigurationState2.seed();
        StringBuilder builder2 = builder.append(CardConfigurationState2.decode(258, labelSeed * 3 % labelSeed == 0 ? "" : AmountFormatter.decode("", 34))).append(this.label);
        int endSeed = CardConfigurationState2.seed();
        StringBuilder builder3 = builder2.append(CardConfigurationState2.decode(42, endSeed * 4 % endSeed == 0 ? "" : TokenUtil.decode(28, ""))).append('}');
        return builder3.toString();
    }
}
