/*
 * Declares an empty final class that EncoderConfig registers with encoder s3_2.a.
 */
package app.events2;

public final class B6_2 {
}
