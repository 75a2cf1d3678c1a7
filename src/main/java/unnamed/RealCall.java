/*
 * Runs one HTTP request over HttpURLConnection from start to finish. execute applies the client's
 * interceptors, then loops: exchangeWithRetry sends the request, exchange opens the connection,
 * writes the buffered body and reads the whole response into memory, and followUp decides whether
 * a redirect or a 401 answer needs another round. The connection field is shared with cancel,
 * which may run on another thread or on the timeout watchdog, so a cancel disconnects whichever
 * exchange is in flight. execute then reports a timeout and a cancel as different exceptions.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

/**
 * One request ready to run. execute() may be called once; it blocks until the whole response has
 * been read, following redirects and answering 401 challenges as the client's settings say.
 */
public final class RealCall {
    /**
     * Counts rounds after the first: with 20, the 21st follow-up makes execute throw "Too many
     * follow-up requests: 21" instead of looping on a redirect cycle.
     */
    private static final int MAX_FOLLOW_UPS = 20;

    /** Ends calls that outlive the client's call timeout by disconnecting them. */
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "http-call-timeout");
        // A daemon thread, so a pending timeout does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public final HttpClient client;
    public final HttpRequest originalRequest;
    /**
     * Flipped once by execute, so a second call on the same object fails.
     */
    public final AtomicBoolean executed = new AtomicBoolean();
    /**
     * Written by cancel and the watchdog on other threads and read by the executing thread, hence
     * volatile.
     */
    public volatile boolean canceled;
    public volatile boolean timedOut;
    /**
     * Set while exchange has a connection open and cleared in its finally block, so cancel can
     * disconnect the live exchange.
     */
    public volatile HttpURLConnection connection;

    public RealCall(HttpClient client, HttpRequest originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    public HttpRequest request() {
        return this.originalRequest;
    }

    public boolean isExecuted() {
        return this.executed.get();
    }

    public void cancel() {
        this.canceled = true;
        // Read into a local once, since exchange may clear the field between the null check and
        // the disconnect.
        HttpURLConnection current = this.connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public RawHttpResponse execute() throws IOException {
        // compareAndSet makes the check and the set one step, so two threads racing into execute
        // cannot both pass.
        if (!this.executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed");
        }
        ScheduledFuture<?> deadline = null;
        // A callTimeout of zero or less means no deadline; otherwise the watchdog marks the call
        // timed out and cancels it, which disconnects the connection and makes the blocked read
        // throw.
        if (this.client.callTimeout > 0) {
            deadline = WATCHDOG.schedule(() -> {
                this.timedOut = true;
                cancel();
            }, this.client.callTimeout, TimeUnit.MILLISECONDS);
        }
        try {
            HttpRequest request = this.originalRequest;
            // Interceptors run in list order on the original request only, each seeing the
            // previous one's result; follow-up requests skip them.
            for (RequestInterceptor interceptor : this.client.interceptors) {
                request = interceptor.intercept(request);
            }
            for (int followUps = 0; ; followUps++) {
                RawHttpResponse response = exchangeWithRetry(request);
                HttpRequest followUp = followUp(response);
                if (followUp == null) {
                    return response;
                }
                if (followUps >= MAX_FOLLOW_UPS) {
                    throw new IOException("Too many follow-up requests: " + (followUps + 1));
                }
                request = followUp;
            }
        } catch (IOException e) {
            // timedOut is checked first because the watchdog sets both flags, so a timeout
            // surfaces as InterruptedIOException rather than as a cancel.
            if (this.timedOut) {
                InterruptedIOException timeout = new InterruptedIOException("timeout");
                timeout.initCause(e);
                throw timeout;
            }
            if (this.canceled) {
                throw new IOException("Canceled", e);
            }
            throw e;
        } finally {
            // Stops the watchdog once the call ends in time; false lets a task already running
            // finish.
            if (deadline != null) {
                deadline.cancel(false);
            }
        }
    }

    /**
     * A connection refused or unreachable host is tried once more when the client allows it,
     * since the body is already buffered and can be sent again.
     */
    private RawHttpResponse exchangeWithRetry(HttpRequest request) throws IOException {
        try {
            return exchange(request);
        } catch (ConnectException e) {
            if (!this.client.retryOnConnectionFailure || this.canceled) {
                throw e;
            }
            return exchange(request);
        }
    }

    private RawHttpResponse exchange(HttpRequest request) throws IOException {
        // Checked before each attempt, so a cancel between rounds or before the retry stops the
        // call without opening a connection.
        if (this.canceled) {
            throw new IOException("Canceled");
        }
        if (!request.url.isHttps() && !this.client.connectionSpecs.contains("CLEARTEXT")) {
            throw new java.net.UnknownServiceException("CLEARTEXT communication not enabled for client");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url.toString()).openConnection();
        this.connection = conn;
        try {
            // Redirects are handled here rather than by the JDK, so followUp can apply the
            // client's scheme and header rules.
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setConnectTimeout(this.client.connectTimeout);
            conn.setReadTimeout(this.client.readTimeout);
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                if (this.client.sslSocketFactory != null) {
                    https.setSSLSocketFactory(this.client.sslSocketFactory);
                }
                if (this.client.hostnameVerifier != null) {
                    https.setHostnameVerifier(this.client.hostnameVerifier);
                }
            }
            conn.setRequestMethod(request.method);
            // Headers are added, not set, so a repeated name is sent with all its values.
            for (int i = 0; i < request.headers.size(); i++) {
                conn.addRequestProperty(request.headers.name(i), request.headers.value(i));
            }
            byte[] payload = null;
            if (request.body != null) {
                // The body is written fully into memory first, giving a known length for
                // fixed-length streaming and letting a 307/308 redirect or the connect retry send
                // it again.
                SegmentedBuffer buffer = new SegmentedBuffer();
                request.body.writeTo(buffer);
                payload = buffer.readByteArray();
                MediaType type = request.body.contentType();
                // The body's media type fills Content-Type only when the caller did not set that
                // header.
                if (type != null && request.headers.get("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", type.toString());
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(payload.length);
            }
            // Connecting before writing the body lets the certificate pinner check the server
            // chain for this host before any payload is sent.
            conn.connect();
            if (conn instanceof HttpsURLConnection) {
                Certificate[] chain = ((HttpsURLConnection) conn).getServerCertificates();
                this.client.certificatePinner.check(request.url.host, chain);
            }
            if (payload != null) {
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(payload);
                }
            }
            int code;
            try {
                code = conn.getResponseCode();
            } catch (java.net.HttpRetryException e) {
                // A streamed body cannot be resent for an authentication challenge, so the JDK
                // reports the status this way instead of returning it.
                return new RawHttpResponse(request, e.responseCode(), e.getReason() == null ? "" : e.getReason(),
                        new HttpHeaders(new ArrayList<>()), new ResponseBody(null, new byte[0]));
            }
            // getResponseCode returns -1 when the response is not valid HTTP.
            if (code == -1) {
                throw new IOException("Unexpected status line from " + request.url);
            }
            String message = conn.getResponseMessage();
            List<String> namesAndValues = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key; skipping it leaves
                // only header fields.
                if (field.getKey() == null) {
                    continue;
                }
                // Each value becomes its own name/value pair, so a multi-valued header appears as
                // repeated names.
                for (String value : field.getValue()) {
                    namesAndValues.add(field.getKey());
                    namesAndValues.add(value);
                }
            }
            HttpHeaders headers = new HttpHeaders(namesAndValues);
            byte[] content;
            // Codes of 400 and above are read from the error stream, since getInputStream throws
            // for them; the error stream may be null when there is no body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // A HEAD response carries no body even when its headers announce a length.
            if (in == null || request.method.equals("HEAD")) {
                content = new byte[0];
            } else {
                try (InputStream stream = in) {
                    content = readAll(stream);
                }
            }
            String contentType = headers.get("Content-Type");
            ResponseBody body = new ResponseBody(contentType == null ? null : MediaType.parse(contentType), content);
            return new RawHttpResponse(request, code, message == null ? "" : message, headers, body);
        } finally {
            // Safe to disconnect here because the body is already in memory.
            conn.disconnect();
            this.connection = null;
        }
    }

    /**
     * The request that the response asks for next: a redirect target or an answer to a 401
     * challenge. Null when the response is final.
     */
    private HttpRequest followUp(RawHttpResponse response) {
        HttpRequest request = response.request;
        switch (response.code) {
            case 401:
                // The authenticator's request becomes the next round; if it returns null, execute
                // returns the 401 as final.
                return this.client.authenticator.authenticate(response);
            case 300:
            case 301:
            case 302:
            case 303:
            case 307:
            case 308: {
                if (!this.client.followRedirects) {
                    return null;
                }
                String location = response.header("Location");
                if (location == null) {
                    return null;
                }
                HttpUrl target = resolve(request.url, location);
                if (target == null) {
                    return null;
                }
                // A change of scheme, such as https to http, is followed only when
                // followSslRedirects allows it.
                if (!target.scheme.equals(request.url.scheme) && !this.client.followSslRedirects) {
                    return null;
                }
                RequestBuilder builder = new RequestBuilder(9);
                builder.url = target;
                builder.headers.addAll(request.headers.namesAndValues);
                // 307 and 308 keep method and body; the other redirect codes turn anything but GET
                // or HEAD into a bodyless GET. Example: a POST answered with 303 is resent as GET
                // without Content-Type.
                boolean keepsBody = response.code == 307 || response.code == 308;
                if (keepsBody || request.method.equals("GET") || request.method.equals("HEAD")) {
                    builder.method(request.method, keepsBody ? request.body : null);
                } else {
                    builder.method("GET", null);
                    builder.removeHeader("Content-Type");
                    builder.removeHeader("Content-Length");
                    builder.removeHeader("Transfer-Encoding");
                }
                // Authorization is dropped when the redirect leaves the original host.
                if (!target.host.equals(request.url.host)) {
                    builder.removeHeader("Authorization");
                }
                return builder.build();
            }
            default:
                return null;
        }
    }

    private static HttpUrl resolve(HttpUrl base, String location) {
        try {
            // A relative Location is resolved against the current URL; a malformed one returns
            // null, which makes followUp return null and execute return the redirect itself.
            return HttpUrl.parse(new URL(new URL(base.toString()), location).toString());
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Reads 8192-byte chunks until end of stream, so the whole body ends up in memory.
        for (int read; (read = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, read);
        }
        return out.toByteArray();
    }
}
