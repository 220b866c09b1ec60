/*
 * Holds integer Android resource ids as mutable static fields. styleResId supplies the dialog
 * style in FingerprintDialogFragment.
 */
package app.auth;

public final class ResourceIds {
    public static int firstResId = 2132017489;
    public static int secondResId = 2132017490;
    public static int styleResId = 2132017853;
}
