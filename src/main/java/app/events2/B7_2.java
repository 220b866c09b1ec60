/*
 * Memberless final class; EncoderConfig's configure pairs it with the encoder q4_2.a.
 */
package app.events2;

public final class B7_2 {
}
