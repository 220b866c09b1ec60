/*
 * Holds int ids for controls: the numbered fields carry literal values written here, while the
 * named fields copy ids from R.id when the class initializes. All fields are public, static and
 * not final, so any code can reassign them.
 */
package resources.ids;

public final class ControlIds {
    public static int control1 = 2131361871;
    public static int control2 = 2131363024;
    public static int control3 = 2131363058;
    public static int control4 = 2131363121;
    public static int control5 = 2131363122;
    public static int control6 = 2131363149;
    public static int control7 = 2131363187;
    public static int control8 = 2131363190;

    // Named ids that callers use, each its own resource.
    public static int nextStepAction = R.id.nextStepAction;
    public static int primary = R.id.primary;
    public static int secondary = R.id.secondary;
    public static int toChangePasswordFragment = R.id.toChangePasswordFragment;
    public static int toFallback = R.id.toFallback;
    public static int toSuccess = R.id.toSuccess;
    public static int toVerification = R.id.toVerification;
    public static int toVerificationBlockedFragment = R.id.toVerificationBlockedFragment;
}
