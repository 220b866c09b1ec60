/*
 * Holds drawable ids as public static, non-final ints. Ten numbered fields carry literal values
 * written here. The named fields copy entries from R.drawable when the class initializes, and most
 * of them take the entry of the same name.
 */
package resources2;

public final class DrawableIds {
    public static int drawable1 = 2131231581;
    public static int drawable2 = 2131231801;
    public static int drawable3 = 2131231810;
    public static int drawable4 = 2131231857;
    public static int drawable5 = 2131231917;
    public static int drawable6 = 2131231956;
    public static int drawable7 = 2131232082;
    public static int drawable8 = 2131232092;
    public static int drawable9 = 2131232101;
    public static int drawable10 = 2131232105;

    // Named ids that callers use, each its own resource.
    public static int arrow = R.drawable.arrow;
    /**
     * The field name differs from its resource: this field holds
     * R.drawable.belle_tia_completed_illustration, and regulatoryTaxUpdateCompletedIllustration
     * below holds R.drawable.regulatory_prisa_nia_completed_illustration.
     */
    public static int regulatoryUpdateCompletedIllustration = R.drawable.belle_tia_completed_illustration;
    public static int chevron = R.drawable.chevron;
    public static int clear = R.drawable.clear;
    public static int clearIcon = R.drawable.clear_icon;
    public static int confirmAddContractIllustration = R.drawable.confirm_add_contract_illustration;
    public static int ic_clear = R.drawable.ic_clear;
    public static int illustration = R.drawable.illustration;
    public static int inputFieldIcon = R.drawable.input_field_icon;
    public static int missingValueIcon = R.drawable.missing_value_icon;
    public static int regulatoryTaxUpdateCompletedIllustration = R.drawable.regulatory_prisa_nia_completed_illustration;
    public static int regulatory_tax_update_intro_illustration = R.drawable.regulatory_tax_update_intro_illustration;
    public static int stella_icon_system_cross = R.drawable.stella_icon_system_cross;
    public static int valueIcon = R.drawable.value_icon;
}
