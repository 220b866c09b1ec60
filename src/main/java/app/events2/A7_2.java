/*
 * Declares an empty final class that EncoderConfig pairs with encoder p4_2.a.
 */
package app.events2;

public final class A7_2 {
}
