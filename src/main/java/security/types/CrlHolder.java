/*
 * A Store of revocation lists narrowed to one CRL subtype, adding no methods.
 */
package security.types;

import java.security.cert.CRL;

import org.bouncycastle.util.Store;

public interface CrlHolder<T extends CRL> extends Store<T> {
}
