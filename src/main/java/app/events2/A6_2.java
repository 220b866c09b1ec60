/*
 * Empty final class with no members; EncoderConfig registers it with r3_2.a.
 */
package app.events2;

public final class A6_2 {
}
