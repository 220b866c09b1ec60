/*
 * Holds two mutable static integer ids for the expand and collapse labels.
 */
package app.auth;

public final class SectionLabelIds {

    public static int expandLabelId = 2131954462;
    public static int collapseLabelId = 2131954463;
}
