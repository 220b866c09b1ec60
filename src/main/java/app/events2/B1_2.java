/*
 * Declares a memberless final class, mapped to s2_2.a when EncoderConfig configures encoders.
 */
package app.events2;

public final class B1_2 {
}
