/*
 * Holds the mutable settings for an HTTP client, filled with defaults in the constructor and then
 * changed through public fields or the four timeout setters. Interceptors are appended to lists
 * that the builder owns and never replaces, while the protocol, connection-spec and strategy
 * fields start out pointing at shared default objects. Each timeout setter checks and converts its
 * argument with ByteChecks.checkDuration before storing the result as an int.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

public final class ClientBuilder {
    public DnsResolver dns;
    public ProxySelector proxySelector;
    public CookieJar cookieJar;
    public WindowCallback routeDatabase;
    public SocketFactory socketFactory;
    public SSLSocketFactory sslSocketFactory;
    public ChainCleanerBase certificateChainCleaner;
    public HostnameChecker hostnameVerifier;
    public PinSet certificatePinner;
    public AuthStrategy authenticator;
    public NoAuthStrategy proxyAuthenticator;
    public ConfigRepository connectionPool;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public boolean retryOnConnectionFailure;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int pingInterval;
    public long minWebSocketMessageToCompress;
    public MapBuilder dispatcher;
    public List protocols;
    public List connectionSpecs;
    /**
     * Final, so callers add to this same list rather than swap it; interceptors stay in the order
     * they were added.
     */
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;
    public MultiActionCallback eventListenerFactory;
    public X509TrustManager trustManager;
    public int callTimeout;
    /** The audience SDK, built on first use; read where this builder stands for the SDK's settings. */
    public kotlin.Lazy sdk;

    /**
     * The same NONE strategy object serves as both authenticator and proxyAuthenticator until
     * either field is reassigned.
     */
    public ClientBuilder() {
        this.dispatcher = new MapBuilder(12);
        this.connectionPool = new ConfigRepository(2);
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.eventListenerFactory = new MultiActionCallback(21);
        this.retryOnConnectionFailure = true;
        NoAuthStrategy none = AuthStrategy.NONE;
        this.authenticator = none;
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.cookieJar = CookieDefaults.NONE;
        this.dns = DnsResolver.SYSTEM_DEFAULT;
        this.proxyAuthenticator = none;
        // The null check after getDefault throws at once if the platform returns no factory.
        SocketFactory factory = SocketFactory.getDefault();
        Intrinsics.checkNotNullExpressionValue(factory, "getDefault()");
        this.socketFactory = factory;
        this.connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;
        this.protocols = HttpClient.DEFAULT_PROTOCOLS;
        this.hostnameVerifier = HostnameChecker.INSTANCE;
        this.certificatePinner = PinSet.DEFAULT;
        // The connect, write and read timeouts all start at 10000; the call timeout starts at 0
        // (none), so a long download is bounded per read, not as a whole. Every setter below
        // replaces its value with the result of checkDuration.
        this.writeTimeout = 10000;
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.minWebSocketMessageToCompress = 1024L;
    }

    /**
     * Appends to the end of interceptors; a null interceptor is rejected by the parameter check,
     * and adding the same one twice keeps both entries.
     */
    public final void addInterceptor(RequestInterceptor interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        this.interceptors.add(interceptor);
    }

    /**
     * As in the other timeout setters, a null unit is rejected first; the stored value is whatever
     * checkDuration returns for the pair, so its range and unit rules apply here.
     */
    public final void readTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.readTimeout = ByteChecks.checkDuration("timeout", timeout, unit);
    }

    public final void writeTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.writeTimeout = ByteChecks.checkDuration("timeout", timeout, unit);
    }

    public final void connectTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.connectTimeout = ByteChecks.checkDuration("timeout", timeout, unit);
    }

    /**
     * The call timeout is the only one that starts at 0; calling this replaces that default.
     */
    public final void callTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.callTimeout = ByteChecks.checkDuration("timeout", timeout, unit);
    }
}
