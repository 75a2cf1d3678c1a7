/*
 * Builds a set from WebViewProviderLoader.PROVIDER's entries, dropping duplicates, once at class
 * load.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ChainIdSet {
    public static final HashSet chainIds = new HashSet<>(Arrays.asList(WebViewProviderLoader.PROVIDER.entries()));
}
