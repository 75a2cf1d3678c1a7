package unnamed;

/**
 * Looks up the text form of a 4-byte function selector at the public signature directory; the
 * lookup itself runs as TaskRunner's task 20, through this client.
 */
public final class SignatureLookupService {
    public final HttpClient client;

    public SignatureLookupService(HttpClient client) {
        this.client = client;
    }
}
