package unnamed;

/**
 * The outcome of an HttpCall: the raw HTTP response and, for a 2xx status, the converted body;
 * otherwise the unconverted error body.
 */
public final class HttpResponse {
    public final RawHttpResponse raw;
    public final Object body;
    public final ResponseBody errorBody;

    public HttpResponse(RawHttpResponse raw, Object body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int code() {
        return this.raw.code;
    }

    public boolean isSuccessful() {
        return this.raw.isSuccessful();
    }

    @Override
    public String toString() {
        return this.raw.toString();
    }
}
