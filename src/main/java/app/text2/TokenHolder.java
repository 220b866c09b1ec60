/*
 * Declares no members and only extends TokenSource.
 */
package app.text2;

public interface TokenHolder extends TokenSource {
}
