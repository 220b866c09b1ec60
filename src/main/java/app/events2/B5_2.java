/*
 * Empty final class with no members, registered in EncoderConfig with t2_2.a.
 */
package app.events2;

public final class B5_2 {
}
