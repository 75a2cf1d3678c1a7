/*
 * Immutable carrier pairing a RequestBuilder with an int count, both fixed at construction.
 */
package unnamed;

public final class RequestBuilderHolder {

    public final RequestBuilder builder;
    public final int count;

    public RequestBuilderHolder(RequestBuilder builder, int count) {
        this.builder = builder;
        this.count = count;
    }
}
