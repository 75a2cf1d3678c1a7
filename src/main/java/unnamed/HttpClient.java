package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends HTTP and HTTPS requests with the settings of a ClientBuilder, copied when the client is
 * made. One client is meant to be shared; each request runs as its own RealCall.
 */
public final class HttpClient {
    /** Only HTTP/1.1 is spoken on the wire. */
    public static final List DEFAULT_PROTOCOLS = Collections.unmodifiableList(Arrays.asList("http/1.1"));
    /** TLS for https URLs, and plain text allowed for http URLs. */
    public static final List DEFAULT_CONNECTION_SPECS = Collections.unmodifiableList(Arrays.asList("MODERN_TLS", "CLEARTEXT"));

    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final int callTimeout;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final boolean retryOnConnectionFailure;
    public final List protocols;
    public final List connectionSpecs;
    public final List<RequestInterceptor> interceptors;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final PinSet certificatePinner;
    public final AuthStrategy authenticator;

    public HttpClient(ClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.callTimeout = builder.callTimeout;
        this.followRedirects = builder.followRedirects;
        this.followSslRedirects = builder.followSslRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.protocols = builder.protocols;
        this.connectionSpecs = builder.connectionSpecs;
        this.interceptors = Collections.unmodifiableList(new ArrayList<RequestInterceptor>(builder.interceptors));
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.certificatePinner = builder.certificatePinner;
        this.authenticator = builder.authenticator;
    }

    public RealCall newCall(HttpRequest request) {
        return new RealCall(this, request);
    }
}
