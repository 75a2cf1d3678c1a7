package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves host names for the HTTP client.
 */
public interface DnsResolver {
    /**
     * Asks the platform resolver, which also honours a JDK hosts file when one is configured.
     */
    DnsResolver SYSTEM_DEFAULT = hostname -> {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    };

    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
