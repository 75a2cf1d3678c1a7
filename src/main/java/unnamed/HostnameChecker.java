/*
 * Checks that a TLS peer's leaf certificate was issued for the host being contacted. The session
 * form takes the first certificate of the peer chain and passes it to the certificate form. The
 * certificate form lowercases the host, drops one trailing dot and walks the subject alternative
 * names, comparing IP literals exactly and DNS names through the wildcard rule in matches. Any
 * failure to read the chain or the names gives false instead of an exception.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Accepts a TLS session when the peer's certificate names the host among its subject alternative
 * names: DNS names (one leading "*." wildcard label allowed) or IP addresses. The common name is
 * not consulted.
 */
public final class HostnameChecker implements HostnameVerifier {
    public static final HostnameChecker INSTANCE = new HostnameChecker();

    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] chain = session.getPeerCertificates();
            // Only the leaf, chain[0], is checked; an empty chain or a certificate that is not
            // X.509 is refused.
            return chain.length > 0 && chain[0] instanceof X509Certificate && verify(host, (X509Certificate) chain[0]);
        } catch (SSLException e) {
            // An unauthenticated session throws SSLPeerUnverifiedException, a subclass of
            // SSLException, so it is refused here too.
            return false;
        }
    }

    public boolean verify(String host, X509Certificate certificate) {
        boolean ipAddress = host.indexOf(':') >= 0 || host.matches("[0-9.]+");
        String wanted = host.toLowerCase(Locale.US);
        if (wanted.endsWith(".")) {
            wanted = wanted.substring(0, wanted.length() - 1);
        }
        Collection<List<?>> names;
        try {
            names = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return false;
        }
        if (names == null) {
            return false;
        }
        for (List<?> entry : names) {
            // Each entry is a [type, value] list; malformed entries are skipped so one bad name
            // does not fail the whole check.
            if (entry == null || entry.size() < 2 || !(entry.get(0) instanceof Integer) || !(entry.get(1) instanceof String)) {
                continue;
            }
            int type = (Integer) entry.get(0);
            String name = ((String) entry.get(1)).toLowerCase(Locale.US);
            if (ipAddress ? type == ALT_IPA_NAME && name.equals(wanted) : type == ALT_DNS_NAME && matches(wanted, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String host, String pattern) {
        if (pattern.endsWith(".")) {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        if (!pattern.startsWith("*.")) {
            return host.equals(pattern);
        }
        // "*.example.com" covers exactly one label: a.example.com, not example.com or a.b.example.com.
        String suffix = pattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }
        // For host a.example.com and suffix .example.com, labelEnd is 1 and no dot lies before it,
        // so it matches; a.b.example.com gives labelEnd 3 with a dot at 1, so it does not.
        int labelEnd = host.length() - suffix.length();
        return labelEnd > 0 && host.lastIndexOf('.', labelEnd - 1) == -1;
    }
}
