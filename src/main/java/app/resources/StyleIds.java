/*
 * Holds a single named integer identifier as a public static, non-final field.
 */
package app.resources;

public final class StyleIds {
    public static int styleLowerA = 2131820545;
}
