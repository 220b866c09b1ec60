package app.model;

// Maps each output mode to its case index for switch statements.
public final class OutputModeSwitchMap {
    public static final int[] $SwitchMap$app$model$OutputMode = new int[OutputMode.values().length];

    static {
        // Case numbers start at 1. A mode added later without an entry stays 0 and matches no
        // case.
        $SwitchMap$app$model$OutputMode[OutputMode.PRETTY.ordinal()] = 1;
        $SwitchMap$app$model$OutputMode[OutputMode.DEBUG.ordinal()] = 2;
        $SwitchMap$app$model$OutputMode[OutputMode.NONE.ordinal()] = 3;
    }
}
