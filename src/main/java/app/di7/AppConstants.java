/*
 * Holds shared constants with no logic of their own: three opaque strings, Boolean flags, a Long
 * holding 600, and two Strings that are null.
 */
package app.di7;

public final class AppConstants {
    public static final String[] encodedValues = new String[] { "i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=", "g4pVVsr3mxYz/0E6CeDOTWgOFbobYtaLb7MR6jZNyts=", "6mn1Oob4B3Gc+G5/S1wP0LQc9KpzGrXRD5LWKSS3GlE=" };
    public static final Boolean defaultTrue = Boolean.TRUE;
    public static final Long timeoutSeconds = Long.valueOf(600L);
    public static final String unsetValueFirst = null;
    public static final String unsetValueSecond = null;
    public static final Boolean defaultFalse = Boolean.FALSE;
    /**
     * enabledFlag and disabledFlag alias defaultTrue and defaultFalse, so they refer to the same
     * Boolean instances.
     */
    public static final Boolean enabledFlag = defaultTrue;
    public static final Boolean disabledFlag = defaultFalse;
}
