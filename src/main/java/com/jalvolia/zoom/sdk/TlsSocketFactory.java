/*
 * Wraps another SSLSocketFactory and limits each SSLSocket it creates to TLSv1.2, while cipher
 * suite lists come from the wrapped factory unchanged. Each createSocket overload forwards its
 * arguments to the delegate, then sets the enabled protocols only when the result is an SSLSocket,
 * so any other socket type is returned untouched.
 */
package com.jalvolia.zoom.sdk;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wrapper around an {@link SSLSocketFactory} that forces the TLS protocol version to 1.2.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
	public TlsSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}
	public final SSLSocketFactory delegate;

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		Socket s = delegate.createSocket(host, port);
		if(s instanceof SSLSocket)
			((SSLSocket)s).setEnabledProtocols(TLS_PROTOCOLS);
		return s;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		Socket s = delegate.createSocket(host, port, localHost, localPort);
		if(s instanceof SSLSocket)
			((SSLSocket)s).setEnabledProtocols(TLS_PROTOCOLS);
		return s;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		Socket s = delegate.createSocket(host, port);
		if(s instanceof SSLSocket)
			((SSLSocket)s).setEnabledProtocols(TLS_PROTOCOLS);
		return s;
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		Socket s = delegate.createSocket(address, port, localAddress, localPort);
		if(s instanceof SSLSocket)
			((SSLSocket)s).setEnabledProtocols(TLS_PROTOCOLS);
		return s;
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// This overload layers TLS over an existing socket s; autoClose decides whether closing
		// the returned socket also closes s.
		Socket socket = delegate.createSocket(s, host, port, autoClose);
		if(socket instanceof SSLSocket)
			((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
		return socket;
	}

	/**
	 * Protocol list applied to each SSLSocket made here; since only TLSv1.2 is enabled, a server
	 * that does not offer it fails the handshake.
	 */
	public static final String[] TLS_PROTOCOLS = {"TLSv1.2"};
}
