/*
 * Filters a socket's enabled protocols by name and keeps those whose names start with "TLS".
 */
package com.huawei.http;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Leaves only the TLS protocols enabled on a socket (no SSLv2/SSLv3).
 */
final class SecureSocketConfig {
	private SecureSocketConfig() {
	}

	static void configure(SSLSocket socket) {
		List<String> protocols = new ArrayList<String>();
		for (String protocol : socket.getEnabledProtocols()) {
			if (protocol.startsWith("TLS")) {
				protocols.add(protocol);
			}
		}
		// Only protocols that are already enabled can survive, so this never turns on a TLS
		// version the socket had disabled.
		socket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
	}
}
