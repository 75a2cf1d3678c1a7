package unnamed;

import java.nio.charset.Charset;

/**
 * Something that identifies cached data: equal keys feed the same bytes into the digest that
 * names the cache entry.
 */
public interface DigestKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(java.security.MessageDigest messageDigest);
}
