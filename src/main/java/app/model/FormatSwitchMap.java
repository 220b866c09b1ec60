/*
 * Holds lookup arrays that a switch over TextFormat or NamePolicy can index by a constant's
 * ordinal() to get a small case number. The static block fills all of them once when the class
 * loads, and they are read directly after that. PLAIN maps to 1 and HTML to 2, while NamePolicy
 * maps ALL, ONLY_NON_SYNTHESIZED and NONE to 1, 2 and 3.
 */
package app.model;

// Maps text formats and name policies to their case indices for switch statements.
public final class FormatSwitchMap {
    /**
     * Sized by TextFormat.values().length. Any constant other than PLAIN or HTML keeps the default
     * 0, which matches no case number.
     */
    public static final int[] $SwitchMap$app$model$TextFormat = new int[TextFormat.values().length];
    /**
     * This array and the next two are each allocated separately in the static block, but they get
     * the same contents as the first array.
     */
    public static final int[] $SwitchMap$app$model$TextFormat$;
    public static final int[] $SwitchMap$app$model$TextFormat$$;
    public static final int[] $SwitchMap$app$model$TextFormat$$$;
    public static final int[] $SwitchMap$app$model$NamePolicy;

    static {
        TextFormat plain = TextFormat.PLAIN;
        $SwitchMap$app$model$TextFormat[plain.ordinal()] = 1;
        TextFormat html = TextFormat.HTML;
        $SwitchMap$app$model$TextFormat[html.ordinal()] = 2;
        $SwitchMap$app$model$TextFormat$ = new int[TextFormat.values().length];
        $SwitchMap$app$model$TextFormat$[plain.ordinal()] = 1;
        $SwitchMap$app$model$TextFormat$[html.ordinal()] = 2;
        $SwitchMap$app$model$TextFormat$$ = new int[TextFormat.values().length];
        $SwitchMap$app$model$TextFormat$$[plain.ordinal()] = 1;
        $SwitchMap$app$model$TextFormat$$[html.ordinal()] = 2;
        $SwitchMap$app$model$TextFormat$$$ = new int[TextFormat.values().length];
        $SwitchMap$app$model$TextFormat$$$[plain.ordinal()] = 1;
        $SwitchMap$app$model$TextFormat$$$[html.ordinal()] = 2;
        // Same layout for NamePolicy. Any constant not listed below stays 0.
        $SwitchMap$app$model$NamePolicy = new int[NamePolicy.values().length];
        $SwitchMap$app$model$NamePolicy[NamePolicy.ALL.ordinal()] = 1;
        $SwitchMap$app$model$NamePolicy[NamePolicy.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        $SwitchMap$app$model$NamePolicy[NamePolicy.NONE.ordinal()] = 3;
    }
}
