/*
 * Callable that builds the URI from its builder, posts it through SocketApiClient.postJson and
 * returns the result. Both switch branches do the same thing, so kind does not change the outcome.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.Callable;

public final class UrlBuilderCallable implements Callable {
    public final int kind;
    public final SocketApiClient source;
    public final Uri.Builder builder;

    public UrlBuilderCallable(SocketApiClient client, Uri.Builder builder, int kind) {
        this.kind = kind;
        this.source = client;
        this.builder = builder;
    }

    @Override
    public final Object call() {
        switch(this.kind) {
            case 0: {
                SocketApiClient client = this.source;
                // getClass() throws NullPointerException at once if source is null, before the URI
                // is built.
                client.getClass();
                return client.postJson(this.builder.build().toString());
            }
            default: {
                SocketApiClient client = this.source;
                client.getClass();
                return client.postJson(this.builder.build().toString());
            }
        }
    }
}
