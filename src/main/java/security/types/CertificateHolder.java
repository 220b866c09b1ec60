/*
 * A Store of certificates narrowed to one Certificate subtype, adding no methods.
 */
package security.types;

import java.security.cert.Certificate;

import org.bouncycastle.util.Store;

public interface CertificateHolder<T extends Certificate> extends Store<T> {
}
