/*
 * Exposes a chain id together with the signer information token for that chain.
 */
package unnamed;

public interface ChainInfo {
    JacksonToken getSignerInfo();
    int getChainId();
}
