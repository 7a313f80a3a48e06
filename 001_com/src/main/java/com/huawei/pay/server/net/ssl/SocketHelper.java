/*
 * Filters a socket's enabled protocol list down to the names that start with "TLS" and leaves
 * plain sockets untouched.
 */
package com.huawei.pay.server.net.ssl;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Readies a socket made by ContextSslSocketFactory: only the TLS protocols stay enabled.
 */
public final class SocketHelper {
    private SocketHelper() {
    }

    public static void prepare(Socket socket) {
        if (!(socket instanceof SSLSocket)) {
            return;
        }
        SSLSocket sslSocket = (SSLSocket) socket;
        // Keeps the order of the enabled list and drops names such as SSLv3. The new list applies
        // to handshakes begun after this call, so call it before the socket is used.
        List<String> protocols = new ArrayList<String>();
        for (String protocol : sslSocket.getEnabledProtocols()) {
            if (protocol.startsWith("TLS")) {
                protocols.add(protocol);
            }
        }
        sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
    }
}
