/*
 * Sends HTTP requests as a DefaultRequestDirector subclass. It resolves the target host to all of
 * its addresses and tries them one at a time, connecting to each IP while keeping the port,
 * scheme, proxy and security of the planned route. execute drives the loop: for each address it
 * opens or reuses managedConn, establishes the route and sends with retries, then handleResponse
 * decides whether a redirect or an authentication challenge needs another round. A thread-local
 * RequestLog, when present, records host, path, IP and failure details, and is handed to
 * HttpUtils.sendLogAsync for each address that fails on a follow-up round. The redirect count and
 * both AuthStates live on the instance and carry over between calls.
 */
package com.huawei.updatesdk.sdk.service.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.NonRepeatableRequestException;
import org.apache.http.client.RedirectException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.BasicManagedEntity;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.ManagedClientConnection;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultRequestDirector;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.client.RoutedRequest;
import org.apache.http.impl.client.TunnelRefusedException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public final class AuthRequestDirector extends DefaultRequestDirector {
    /**
     * Reflection handles for the platform cleartext policy, filled lazily and together under a
     * lock in isCleartextTrafficPermitted.
     */
    private static Method cleartextPermittedMethod;
    private static Object networkSecurityPolicy;

    /**
     * Kept here so handleResponse can check challenges against this class's own AuthStates.
     */
    private final AuthenticationHandler targetAuthHandler;

    /**
     * Auth state for the origin server. execute publishes it to the context as
     * http.auth.target-scope on each send, where request interceptors read it. It is shared across
     * all execute calls on this instance.
     */
    private final AuthState targetAuthState;

    private final UserTokenHandler userTokenHandler;

    /**
     * Supplies the per-thread RequestLog; get() may return null, and every write to the log checks
     * for that.
     */
    private ThreadLocal<RequestLog> requestLogHolder;

    private final AuthState proxyAuthState;
    private final AuthenticationHandler proxyAuthHandler;

    /**
     * Upper bound for redirectCount, read from http.protocol.max-redirects with a default of 100.
     */
    private int maxRedirects;
    /**
     * Only ever incremented and never reset, so maxRedirects bounds all redirects handled by this
     * instance, not redirects per call.
     */
    private int redirectCount = 0;

    /**
     * Passes everything to the superclass and keeps its own copies of the handlers, plus fresh
     * AuthStates that execute publishes to the context and handleResponse updates.
     */
    public AuthRequestDirector(HttpRequestExecutor httpRequestExecutor, ClientConnectionManager clientConnectionManager, ConnectionReuseStrategy connectionReuseStrategy, ConnectionKeepAliveStrategy connectionKeepAliveStrategy, HttpRoutePlanner httpRoutePlanner, HttpProcessor httpProcessor, HttpRequestRetryHandler httpRequestRetryHandler, RedirectHandler redirectHandler, AuthenticationHandler targetAuthHandler, AuthenticationHandler proxyAuthHandler, UserTokenHandler userTokenHandler, HttpParams httpParams, ThreadLocal<RequestLog> threadLocal) {
        super(httpRequestExecutor, clientConnectionManager, connectionReuseStrategy, connectionKeepAliveStrategy, httpRoutePlanner, httpProcessor, httpRequestRetryHandler, redirectHandler, targetAuthHandler, proxyAuthHandler, userTokenHandler, httpParams);
        this.userTokenHandler = userTokenHandler;
        this.targetAuthHandler = targetAuthHandler;
        this.proxyAuthHandler = proxyAuthHandler;
        this.maxRedirects = this.params.getIntParameter("http.protocol.max-redirects", 100);
        this.targetAuthState = new AuthState();
        this.proxyAuthState = new AuthState();
        this.requestLogHolder = threadLocal;
    }

    /**
     * Processes the challenge header that matches the auth scheme. A scheme already stored in
     * authState is kept, so later rounds process the same scheme instead of choosing again;
     * otherwise the handler selects one and it is stored. Challenges are keyed by lower-case
     * scheme name, hence the Locale.ENGLISH lowering. If the server no longer offers that scheme,
     * an AuthenticationException is thrown, which handleResponse swallows.
     */
    private static void handleChallenge(Map<String, Header> challenges, AuthState authState, AuthenticationHandler authenticationHandler, HttpResponse httpResponse, HttpContext httpContext) throws MalformedChallengeException, AuthenticationException {
        AuthScheme authScheme;
        AuthScheme currentScheme = authState.getAuthScheme();
        if (currentScheme != null) {
            authScheme = currentScheme;
        } else {
            authScheme = authenticationHandler.selectScheme(challenges, httpResponse, httpContext);
            authState.setAuthScheme(authScheme);
        }
        String schemeName = authScheme.getSchemeName();
        Header header = challenges.get(schemeName.toLowerCase(Locale.ENGLISH));
        if (header == null) {
            throw new AuthenticationException(schemeName + " authorization challenge expected, but not found");
        }
        authScheme.processChallenge(header);
    }

    /**
     * Builds the AuthScope for the challenged host and decides which credentials the next attempt
     * uses. Does nothing until a scheme has been set in authState.
     */
    private void updateAuthScope(AuthState authState, HttpHost httpHost, CredentialsProvider credentialsProvider) {
        String host;
        int port;
        if (authState.isValid()) {
            // A null host, such as a route without a proxy, leaves host null and port 0, which
            // skips the default-port lookup below.
            if (httpHost != null) {
                String hostName = httpHost.getHostName();
                port = httpHost.getPort();
                host = hostName;
            } else {
                host = null;
                port = 0;
            }
            // Port -1 means the URI named no port, so the scheme's default is used, e.g. 443 for
            // an https host.
            if (port < 0) {
                port = this.connManager.getSchemeRegistry().getScheme(httpHost).getDefaultPort();
            }
            AuthScheme authScheme = authState.getAuthScheme();
            AuthScope authScope = new AuthScope(host, port, authScheme.getRealm(), authScheme.getSchemeName());
            Credentials credentials = authState.getCredentials();
            // On the first challenge, credentials are looked up for this scope. If credentials
            // were already sent and the scheme reports itself complete, yet the server challenged
            // again, they are dropped; handleResponse then sees null credentials and stops
            // resending.
            if (credentials == null) {
                credentials = credentialsProvider.getCredentials(authScope);
            } else if (authScheme.isComplete()) {
                credentials = null;
            }
            authState.setAuthScope(authScope);
            authState.setCredentials(credentials);
        }
    }

    /**
     * Headers that carry credentials or session state. handleResponse copies them onto a redirect
     * only when host and scheme are unchanged. Matching ignores case.
     */
    private static boolean isCredentialHeader(String name) {
        return "Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name) || "Cookie2".equalsIgnoreCase(name);
    }

    /**
     * Clears managedConn before touching the connection, so a later round requests a fresh one. It
     * aborts, then releases, each failing quietly so that the exception that led here is the one
     * rethrown.
     */
    private void abortConnection() {
        ManagedClientConnection managedClientConnection = this.managedConn;
        if (managedClientConnection != null) {
            this.managedConn = null;
            try {
                managedClientConnection.abortConnection();
            } catch (IOException ignored) {
            }
            try {
                managedClientConnection.releaseConnection();
            } catch (IOException ignored) {
            }
        }
    }

    // Asks android.security.NetworkSecurityPolicy via reflection; permitted when the lookup fails.
    private static boolean isCleartextTrafficPermitted() {
        boolean permitted = true;
        try {
            Object policy;
            Method method;
            // The lock guards the lazy lookup; the handles are copied to locals so the invoke
            // itself runs outside the lock.
            synchronized (DefaultRequestDirector.class) {
                // If getInstance succeeds but getMethod throws, the method stays null and the
                // lookup is tried again on the next call.
                if (cleartextPermittedMethod == null) {
                    Class<?> cls = Class.forName("android.security.NetworkSecurityPolicy");
                    networkSecurityPolicy = cls.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                    cleartextPermittedMethod = cls.getMethod("isCleartextTrafficPermitted", new Class[0]);
                }
                policy = networkSecurityPolicy;
                method = cleartextPermittedMethod;
            }
            permitted = ((Boolean) method.invoke(policy, new Object[0])).booleanValue();
        } catch (Exception ignored) {
        }
        return permitted;
    }

    /**
     * Sends the request and follows redirects and auth challenges until handleResponse returns
     * null, then returns the last response. Any HttpException, IOException or RuntimeException
     * aborts and releases managedConn before being rethrown.
     */
    @Override // org.apache.http.impl.client.DefaultRequestDirector, org.apache.http.client.RequestDirector
    public final HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws HttpException, IOException {
        RequestWrapper requestWrapper;
        // Entity-enclosing requests need the wrapper that keeps their body, so retries can check
        // whether it is repeatable.
        if (httpRequest instanceof HttpEntityEnclosingRequest) {
            requestWrapper = new EntityEnclosingRequestWrapper((HttpEntityEnclosingRequest) httpRequest);
        } else {
            requestWrapper = new RequestWrapper(httpRequest);
        }
        requestWrapper.setParams(this.params);
        HttpRoute initialRoute = determineRoute(httpHost, requestWrapper, httpContext);
        RoutedRequest routedRequest = new RoutedRequest(requestWrapper, initialRoute);
        // Timeout in milliseconds for getting a pooled connection, taken from the connection
        // manager params.
        long connectionTimeout = ConnManagerParams.getTimeout(this.params);
        // Counts send attempts across all addresses and rounds; it is passed to the retry handler
        // as the attempt number.
        int execCount = 0;
        try {
            HttpResponse httpResponse = null;
            boolean done = false;
            // redirected is true on any follow-up round, which handleResponse produces for
            // redirects and auth challenges alike. It decides whether a failure falls through to
            // the next address or ends the call.
            boolean redirected = false;
            // Keep-alive verdict of the latest response, used when the final response is handed
            // back.
            boolean reuse = false;
            while (!done) {
                RequestWrapper currentRequest = routedRequest.getRequest();
                HttpRoute route = routedRequest.getRoute();
                RequestLog requestLog = this.requestLogHolder.get();
                String hostName = route.getTargetHost().getHostName();
                // On a follow-up round, the log is pointed at the new host and path before any
                // address is tried.
                if (redirected && requestLog != null) {
                    requestLog.host = hostName;
                    if (currentRequest.getOriginal().getRequestLine() != null) {
                        requestLog.path = currentRequest.getOriginal().getRequestLine().getUri();
                    }
                }
                // If no addresses resolve, the else branch at the bottom hands the request to the
                // superclass.
                InetAddress[] resolvedAddresses = HttpUtils.resolveAllAddresses(hostName);
                if (resolvedAddresses != null && resolvedAddresses.length > 0) {
                    // Try each resolved address in turn until one of them yields a response
                    for (int index = 0; index < resolvedAddresses.length; index++) {
                        boolean isLastAddress = index == resolvedAddresses.length - 1;
                        String hostAddress = resolvedAddresses[index].getHostAddress();
                        if (requestLog != null) {
                            requestLog.ip = hostAddress;
                        }
                        // Keeps the planned target's port and scheme but uses the resolved IP as
                        // the host, so each attempt connects to one fixed address. Proxy, local
                        // address, tunnel and layer settings come from the planned route.
                        HttpHost addressHost = new HttpHost(hostAddress, route.getTargetHost().getPort(), route.getTargetHost().getSchemeName());
                        HttpRoute addressRoute = new HttpRoute(addressHost, route.getLocalAddress(), route.getProxyHost(), route.isSecure(), route.getTunnelType(), route.getLayerType());
                        // The user token from earlier rounds lets the pool hand back a connection
                        // opened under the same state.
                        Object attribute = httpContext.getAttribute("http.user-token");
                        try {
                            // A connection left from an earlier round or address is reused. A new
                            // one is requested for this address's route only when none is held.
                            if (this.managedConn == null) {
                                ClientConnectionRequest requestConnection = this.connManager.requestConnection(addressRoute, attribute);
                                // Registering the connection request lets an abort from another
                                // thread cancel the wait for a connection.
                                if (httpRequest instanceof AbortableHttpRequest) {
                                    ((AbortableHttpRequest) httpRequest).setConnectionRequest(requestConnection);
                                }
                                try {
                                    this.managedConn = requestConnection.getConnection(connectionTimeout, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    // An interrupted wait surfaces as InterruptedIOException.
                                    InterruptedIOException interruptedIOException = new InterruptedIOException();
                                    interruptedIOException.initCause(e);
                                    throw interruptedIOException;
                                }
                                // A stale pooled connection is closed here, so the isOpen check
                                // below reopens it.
                                if (HttpConnectionParams.isStaleCheckingEnabled(this.params)) {
                                    AppLogger.d("TraceRequestDirector", "Stale connection check");
                                    if (this.managedConn.isStale()) {
                                        AppLogger.d("TraceRequestDirector", "Stale connection detected");
                                        try {
                                            this.managedConn.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                }
                            }
                            // Lets the request release or abort this connection directly.
                            if (httpRequest instanceof AbortableHttpRequest) {
                                ((AbortableHttpRequest) httpRequest).setReleaseTrigger(this.managedConn);
                            }
                            // A closed connection is opened to this address's route; an open one
                            // only gets the current socket timeout.
                            if (!this.managedConn.isOpen()) {
                                this.managedConn.open(addressRoute, httpContext, this.params);
                            } else {
                                this.managedConn.setSocketTimeout(HttpConnectionParams.getSoTimeout(this.params));
                            }
                        } catch (ConnectTimeoutException e) {
                            if (!redirected) {
                                throw e;
                            } else if (!isLastAddress) {
                                if (requestLog != null) {
                                    requestLog.resultCode = -1;
                                    requestLog.statusMessage = e.getMessage();
                                    requestLog.timestamp = HttpUtils.currentTimestamp();
                                    HttpUtils.sendLogAsync(requestLog.toString());
                                }
                                continue;
                            } else {
                                throw e;
                            }
                        } catch (HttpHostConnectException e) {
                            if (!redirected) {
                                throw e;
                            } else if (!isLastAddress) {
                                if (requestLog != null) {
                                    requestLog.resultCode = -1;
                                    requestLog.statusMessage = e.getMessage();
                                    requestLog.timestamp = HttpUtils.currentTimestamp();
                                    HttpUtils.sendLogAsync(requestLog.toString());
                                }
                                continue;
                            } else {
                                throw e;
                            }
                        } catch (IOException e) {
                            if (!redirected) {
                                throw e;
                            } else if (!isLastAddress) {
                                if (requestLog != null) {
                                    requestLog.resultCode = -1;
                                    requestLog.statusMessage = e.getMessage();
                                    requestLog.timestamp = HttpUtils.currentTimestamp();
                                    HttpUtils.sendLogAsync(requestLog.toString());
                                }
                                continue;
                            } else {
                                throw e;
                            }
                        }
                        try {
                            // Sets up proxy hops and a tunnel as needed. If the proxy refuses the
                            // tunnel, its response ends the address loop and goes through the
                            // normal response handling below.
                            establishRoute(addressRoute, httpContext);
                        } catch (TunnelRefusedException e) {
                            AppLogger.d("TraceRequestDirector", e.getMessage());
                            httpResponse = e.getResponse();
                            break;
                        }
                        // Restores the original request's headers, dropping any that interceptors
                        // added in an earlier attempt or round. The URI is then rewritten for the
                        // route to this address.
                        currentRequest.resetHeaders();
                        rewriteRequestURI(currentRequest, addressRoute);
                        // The http.virtual-host parameter, when set, replaces the IP-based target
                        // as the host that interceptors see, e.g. for the Host header.
                        HttpHost virtualHost = (HttpHost) currentRequest.getParams().getParameter("http.virtual-host");
                        if (virtualHost == null) {
                            virtualHost = addressRoute.getTargetHost();
                        }
                        HttpHost proxyHost = addressRoute.getProxyHost();
                        httpContext.setAttribute("http.target_host", virtualHost);
                        httpContext.setAttribute("http.proxy_host", proxyHost);
                        httpContext.setAttribute("http.connection", this.managedConn);
                        httpContext.setAttribute("http.auth.target-scope", this.targetAuthState);
                        httpContext.setAttribute("http.auth.proxy-scope", this.proxyAuthState);
                        // Request interceptors run here and need the target host, connection and
                        // auth states that were just put into the context.
                        this.requestExec.preProcess(currentRequest, this.httpProcessor, httpContext);
                        httpContext.setAttribute("http.request", currentRequest);
                        boolean executed = false;
                        // Retries the send on this same address while the retry handler allows it
                        // on a direct route. The loop ends with a response, a thrown exception or
                        // a move to the next address.
                        boolean retrying = true;
                        while (retrying) {
                            execCount++;
                            currentRequest.incrementExecCount();
                            // From the second attempt on, a body that cannot be replayed makes the
                            // request fail outright.
                            if (currentRequest.getExecCount() > 1 && !currentRequest.isRepeatable()) {
                                throw new NonRepeatableRequestException("Cannot retry request with a non-repeatable request entity");
                            }
                            try {
                                AppLogger.d("TraceRequestDirector", "Attempt " + execCount + " to execute request");
                                // A non-secure route is refused when the platform policy forbids
                                // cleartext. The resulting IOException goes through the same retry
                                // rules as a send failure.
                                if (!addressRoute.isSecure() && !isCleartextTrafficPermitted()) {
                                    throw new IOException("Cleartext traffic not permitted: " + addressRoute.getTargetHost());
                                }
                                httpResponse = this.requestExec.execute(currentRequest, this.managedConn, httpContext);
                                executed = true;
                                retrying = false;
                            } catch (IOException e) {
                                AppLogger.d("TraceRequestDirector", "Closing the connection.");
                                // Closing after any send failure means the same managed connection
                                // is reopened, either here for a retry or for the next address at
                                // the isOpen check.
                                this.managedConn.close();
                                if (this.retryHandler.retryRequest(e, execCount, httpContext)) {
                                    AppLogger.d("TraceRequestDirector", "I/O exception (" + e.getClass().getName() + ") caught when processing request: " + e.getMessage());
                                    AppLogger.d("TraceRequestDirector", "Retrying request");
                                    // Only a direct route of one hop is reopened and retried on
                                    // the same address. A proxied route moves on to the next
                                    // address, or rethrows on the last one.
                                    if (addressRoute.getHopCount() == 1) {
                                        AppLogger.d("TraceRequestDirector", "Reopening the direct connection.");
                                        this.managedConn.open(addressRoute, httpContext, this.params);
                                    } else if (isLastAddress) {
                                        throw e;
                                    } else {
                                        if (requestLog != null) {
                                            requestLog.resultCode = -1;
                                            requestLog.statusMessage = e.getMessage();
                                            requestLog.timestamp = HttpUtils.currentTimestamp();
                                            HttpUtils.sendLogAsync(requestLog.toString());
                                        }
                                        retrying = false;
                                    }
                                } else if (isLastAddress) {
                                    throw e;
                                } else {
                                    if (requestLog != null) {
                                        requestLog.resultCode = -1;
                                        requestLog.statusMessage = e.getMessage();
                                        requestLog.timestamp = HttpUtils.currentTimestamp();
                                        HttpUtils.sendLogAsync(requestLog.toString());
                                    }
                                    retrying = false;
                                }
                            }
                        }
                        // A response ends the address loop; otherwise the next address is tried.
                        if (executed) {
                            break;
                        }
                    }
                    // Attaches the director params to the response before the response
                    // interceptors run.
                    if (httpResponse != null) {
                        httpResponse.setParams(this.params);
                    }
                    this.requestExec.postProcess(httpResponse, this.httpProcessor, httpContext);
                    // Keep-alive decides whether the connection may be reused and how long it may
                    // sit idle in the pool.
                    reuse = this.reuseStrategy.keepAlive(httpResponse, httpContext);
                    if (reuse) {
                        this.managedConn.setIdleDuration(this.keepAliveStrategy.getKeepAliveDuration(httpResponse, httpContext), TimeUnit.MILLISECONDS);
                    }
                    // Null means the response is final. Otherwise the returned request, a redirect
                    // or the same request with credentials now available, is sent in another
                    // round.
                    RoutedRequest handleResponse = handleResponse(routedRequest, httpResponse, httpContext);
                    if (handleResponse == null) {
                        done = true;
                        redirected = false;
                        handleResponse = routedRequest;
                    } else {
                        // Before the next round, the body is drained so a kept-alive connection
                        // can carry the next request; otherwise the connection is closed and
                        // reopened later.
                        if (reuse) {
                            AppLogger.d("TraceRequestDirector", "Connection kept alive");
                            HttpEntity entity = null;
                            if (httpResponse != null) {
                                entity = httpResponse.getEntity();
                            }
                            if (entity != null) {
                                entity.consumeContent();
                            }
                            this.managedConn.markReusable();
                        } else {
                            this.managedConn.close();
                        }
                        // A different route, such as a new host, port or proxy after a redirect,
                        // releases and drops the current connection so the next round requests one
                        // for the new route.
                        if (!handleResponse.getRoute().equals(routedRequest.getRoute())) {
                            releaseConnection();
                        }
                        redirected = true;
                    }
                    // The user token from the context is stored on the connection and used by the
                    // next connection request.
                    Object userToken = this.userTokenHandler.getUserToken(httpContext);
                    httpContext.setAttribute("http.user-token", userToken);
                    if (this.managedConn != null) {
                        this.managedConn.setState(userToken);
                    }
                    routedRequest = handleResponse;
                } else {
                    // When no address resolved, a follow-up round logs resultCode -1 first, then
                    // the superclass executes the original request against the route's target
                    // host.
                    if (redirected && requestLog != null) {
                        requestLog.resultCode = -1;
                        requestLog.timestamp = HttpUtils.currentTimestamp();
                        HttpUtils.sendLogAsync(requestLog.toString());
                    }
                    return super.execute(route.getTargetHost(), currentRequest.getOriginal(), httpContext);
                }
            }
            // A streamed body keeps the connection through BasicManagedEntity until the caller
            // consumes or closes it. Otherwise the connection is released now, after being marked
            // reusable if keep-alive allows.
            if (httpResponse != null && httpResponse.getEntity() != null && httpResponse.getEntity().isStreaming()) {
                HttpEntity entity = httpResponse.getEntity();
                httpResponse.setEntity(new BasicManagedEntity(entity, this.managedConn, reuse));
            } else {
                if (reuse) {
                    this.managedConn.markReusable();
                }
                releaseConnection();
            }
            return httpResponse;
        } catch (HttpException e) {
            // The connection is aborted rather than simply released, so a connection in an unknown
            // state after a failure is not reused.
            abortConnection();
            throw e;
        } catch (IOException e) {
            abortConnection();
            throw e;
        } catch (RuntimeException e) {
            abortConnection();
            throw e;
        }
    }

    /**
     * Decides what follows a response. A redirect yields a new GET on its own route; an auth
     * challenge with usable credentials yields the same request again; anything else yields null,
     * which ends execute's loop.
     */
    @Override // org.apache.http.impl.client.DefaultRequestDirector
    protected final RoutedRequest handleResponse(RoutedRequest routedRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException {
        HttpRoute route = routedRequest.getRoute();
        HttpHost proxyHost = route.getProxyHost();
        RequestWrapper request = routedRequest.getRequest();
        HttpParams params = request.getParams();
        // Redirects are followed only when the request params allow them and the redirect handler
        // asks for one. This check comes before any auth handling.
        if (HttpClientParams.isRedirecting(params) && this.redirectHandler.isRedirectRequested(httpResponse, httpContext)) {
            if (this.redirectCount >= this.maxRedirects) {
                throw new RedirectException("Maximum redirects (" + this.maxRedirects + ") exceeded");
            }
            this.redirectCount++;
            URI locationURI = this.redirectHandler.getLocationURI(httpResponse, httpContext);
            HttpHost httpHost = new HttpHost(locationURI.getHost(), locationURI.getPort(), locationURI.getScheme());
            // The follow-up is always a GET to the Location URI, whatever the original method was,
            // and it carries no body.
            HttpGet httpGet = new HttpGet(locationURI);
            HttpHost currentHost = route.getTargetHost();
            // Same origin compares only host name and scheme and ignores the port. Going from
            // https to http on the same host drops Authorization, Cookie and Cookie2, while a
            // change of port alone keeps them.
            boolean sameOrigin = httpHost.getHostName().equalsIgnoreCase(currentHost.getHostName()) && httpHost.getSchemeName().equalsIgnoreCase(currentHost.getSchemeName());
            for (Header header : request.getOriginal().getAllHeaders()) {
                if (sameOrigin || !isCredentialHeader(header.getName())) {
                    httpGet.addHeader(header);
                }
            }
            RequestWrapper requestWrapper = new RequestWrapper(httpGet);
            requestWrapper.setParams(params);
            HttpRoute redirectRoute = determineRoute(httpHost, requestWrapper, httpContext);
            routedRequest = new RoutedRequest(requestWrapper, redirectRoute);
            AppLogger.d("TraceRequestDirector", "Redirecting to '" + locationURI + "' via " + redirectRoute);
            // Sets Host on the new GET to the Location host, replacing any Host copied from the
            // previous request. A blank host is skipped.
            HttpRequest original = routedRequest.getRequest().getOriginal();
            String host = routedRequest.getRequest().getURI().getHost();
            if (original != null && !HttpUtils.isBlank(host)) {
                original.setHeader("Host", host);
            }
        } else {
            // Auth handling needs a credentials provider in the context and authentication enabled
            // in the params; without them the response is final.
            CredentialsProvider credentialsProvider = (CredentialsProvider) httpContext.getAttribute("http.auth.credentials-provider");
            if (credentialsProvider != null && HttpClientParams.isAuthenticating(params)) {
                // A target challenge (e.g. a 401) is checked before a proxy challenge (e.g. a
                // 407).
                if (this.targetAuthHandler.isAuthenticationRequested(httpResponse, httpContext)) {
                    // The host published by execute, which is the virtual host or the address IP,
                    // scopes the credentials, falling back to the route's target.
                    HttpHost targetHost = (HttpHost) httpContext.getAttribute("http.target_host");
                    if (targetHost == null) {
                        targetHost = route.getTargetHost();
                    }
                    Map<String, Header> challenges = this.targetAuthHandler.getChallenges(httpResponse, httpContext);
                    // An AuthenticationException, raised when the chosen scheme is no longer
                    // offered, is ignored. A MalformedChallengeException still propagates.
                    try {
                        handleChallenge(challenges, this.targetAuthState, this.targetAuthHandler, httpResponse, httpContext);
                    } catch (AuthenticationException ignored) {
                    }
                    updateAuthScope(this.targetAuthState, targetHost, credentialsProvider);
                    // With no credentials, either none in the provider or dropped after a
                    // completed scheme was challenged again, the challenge response goes back to
                    // the caller unchanged.
                    if (this.targetAuthState.getCredentials() == null) {
                        routedRequest = null;
                    }
                    return routedRequest;
                }
                this.targetAuthState.setAuthScope(null);
                if (this.proxyAuthHandler.isAuthenticationRequested(httpResponse, httpContext)) {
                    Map<String, Header> challenges = this.proxyAuthHandler.getChallenges(httpResponse, httpContext);
                    try {
                        handleChallenge(challenges, this.proxyAuthState, this.proxyAuthHandler, httpResponse, httpContext);
                    } catch (AuthenticationException ignored) {
                    }
                    updateAuthScope(this.proxyAuthState, proxyHost, credentialsProvider);
                    if (this.proxyAuthState.getCredentials() == null) {
                        routedRequest = null;
                    }
                    return routedRequest;
                }
                // When neither side challenged, both scopes have been cleared and the response is
                // final.
                this.proxyAuthState.setAuthScope(null);
            }
            routedRequest = null;
        }
        return routedRequest;
    }
}
