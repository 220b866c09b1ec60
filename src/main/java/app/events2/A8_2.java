/*
 * Empty final class without fields or methods, registered in EncoderConfig with m5_2.a.
 */
package app.events2;

public final class A8_2 {
}
