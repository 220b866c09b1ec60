/*
 * Declares a final, memberless class that cannot be subclassed.
 */
package app.auth;

public final class FrameUtils {
}
