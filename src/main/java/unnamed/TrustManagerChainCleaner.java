/*
 * Cleans a server certificate chain by delegating to Android's X509TrustManagerExtensions, which
 * returns the chain it verified for the given hostname. A verification failure surfaces as an
 * SSLPeerUnverifiedException carrying the original exception as its cause. Equality and hashing
 * depend only on the identity of the wrapped trust manager.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerChainCleaner extends ChainCleanerBase {
  public final android.net.http.X509TrustManagerExtensions extensions;
  public final X509TrustManager trustManager;

  public TrustManagerChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
    super(6);
    this.trustManager = trustManager;
    this.extensions = extensions;
  }

  @Override public List clean(String hostname, List chain) {
    X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
    try {
      // The auth type is always passed as "RSA", whatever key type the chain uses.
      List<X509Certificate> x509TrustManagerExtensions = extensions.checkServerTrusted(certificates, "RSA", hostname);
      return x509TrustManagerExtensions;
    } catch (CertificateException e) {
      SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
      exception.initCause(e);
      // sneakyThrow always throws, so this throw is never reached and only satisfies Java's
      // requirement that the catch block end in a return or throw.
      throw TrustManagerChainCleaner.<RuntimeException>sneakyThrow(exception);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because of erasure the cast to T does nothing at run time, so the checked exception
    // propagates without being declared.
    throw (T) thrown;
  }

  @Override
  public int hashCode() {
    // This hash matches equals, which compares trust managers by reference, so two cleaners
    // wrapping the same instance compare equal and share a hash.
    return System.identityHashCode(this.trustManager);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof TrustManagerChainCleaner)) {
      return false;
    } else if (((TrustManagerChainCleaner)other).trustManager == this.trustManager) {
      return true;
    } else {
      return false;
    }
  }
}
