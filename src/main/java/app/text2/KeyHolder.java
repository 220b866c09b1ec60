/*
 * Declares no members and only extends KeySource.
 */
package app.text2;

public interface KeyHolder extends KeySource {
}
