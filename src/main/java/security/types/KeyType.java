/*
 * A SecretKey subtype with no added methods, usable anywhere a SecretKey is expected.
 */
package security.types;

import javax.crypto.SecretKey;

public interface KeyType extends SecretKey {
}
