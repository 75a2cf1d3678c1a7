package unnamed;

public interface ChainInfo {
    JsonToken2 getSignerInfo();
    int getChainId();
}
