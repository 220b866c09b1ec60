/*
 * Builds a table, filled once at class load, that turns a DeclarationKind ordinal into a case
 * number from 1 to 6 for switch dispatch.
 */
package app.model;

import app.kind.DeclarationKind;

// Maps each declaration kind to its case index for switch statements.
public final class OpTypeSwitchMap {
    /**
     * Indexed by ordinal(). A kind without an assignment below reads as 0, which no case uses.
     */
    public static final int[] $SwitchMap$app$kind$DeclarationKind = new int[DeclarationKind.values().length];

    static {
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.CLASS.ordinal()] = 1;
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.INTERFACE.ordinal()] = 2;
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.OBJECT.ordinal()] = 4;
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$app$kind$DeclarationKind[DeclarationKind.ENUM_ENTRY.ordinal()] = 6;
    }
}
