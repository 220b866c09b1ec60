/*
 * Wraps another SSLSocketFactory so that each socket it creates has its enabled protocols reset to
 * every protocol the socket supports, minus three names. Each createSocket overload forwards to
 * the delegate and passes the result through stripUnsafeProtocols. The cipher-suite queries
 * forward unchanged.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.ValueUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    // Enables every supported protocol except three removed by name.
    public static Socket stripUnsafeProtocols(Socket socket) {
        // Plain sockets are returned untouched; only SSLSocket results are changed.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] supportedProtocols = sslSocket.getSupportedProtocols();
            // A new ArrayList is needed because the list from Arrays.asList is fixed-size, and
            // remove on a present element would throw UnsupportedOperationException.
            ArrayList list = new ArrayList<>(Arrays.asList(supportedProtocols));
            int seed = KeyUtil.seed();
            // remove(Object) drops only the first equal entry and does nothing when the name is
            // absent.
            list.remove(KeyUtil.xorText(seed * 4 % seed == 0 ? "" : ValueUtil.xorText(41, ""), 425));
            int seed1 = KeyUtil.seed();
            list.remove(KeyUtil.xorText(seed1 * 5 % seed1 == 0 ? ""
                    : SeedUtil.xorText("", 113), 1085));
            int seed2 = KeyUtil.seed();
            list.remove(KeyUtil.xorText(seed2 * 4 % seed2 != 0 ? KeyUtil.xorText("", 40) : "", 184));
            // Every remaining supported protocol gets enabled, which can include protocols the
            // socket did not enable by default.
            sslSocket.setEnabledProtocols((String[]) list.toArray(new String[0]));
        }
        return socket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This layered overload wraps an already connected socket, and autoClose is passed through
        // as given.
        return stripUnsafeProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered, so the wrapper changes only protocol versions.
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port) throws IOException {
        return stripUnsafeProtocols(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return stripUnsafeProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        return stripUnsafeProtocols(this.delegate.createSocket(address, port));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return stripUnsafeProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
