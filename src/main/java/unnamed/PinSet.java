/*
 * Checks a host's certificate chain against that host's pins. Each certificate's public key is
 * hashed with SHA-256 and Base64-encoded, and a single match anywhere in the chain is enough.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Certificate pins per host, as "sha256/BASE64" of the public key. A host without pins accepts any
 * chain that the trust manager accepted.
 */
public final class PinSet {
    public static final PinSet DEFAULT = new PinSet(Collections.emptyMap());

    public final Map<String, List<String>> pins;

    public PinSet(Map<String, List<String>> pins) {
        this.pins = pins;
    }

    public void check(String hostname, Certificate[] chain) throws SSLPeerUnverifiedException {
        List<String> hostPins = this.pins.get(hostname);
        // A host with no entry or an empty list is not checked, so DEFAULT passes every host.
        if (hostPins == null || hostPins.isEmpty()) {
            return;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Certificate certificate : chain) {
                // digest() resets the MessageDigest after each call, so one instance serves the
                // whole chain.
                String pin = "sha256/" + Base64.getEncoder().encodeToString(digest.digest(certificate.getPublicKey().getEncoded()));
                if (hostPins.contains(pin)) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
        // Reached when no certificate matched, including when the chain is empty.
        throw new SSLPeerUnverifiedException("Certificate pinning failure for " + hostname);
    }
}
