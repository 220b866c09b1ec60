/*
 * Empty final class without fields or methods, registered in EncoderConfig with n5_2.a.
 */
package app.events2;

public final class B8_2 {
}
