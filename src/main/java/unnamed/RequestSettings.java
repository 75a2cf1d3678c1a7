package unnamed;

/**
 * Settings one request is made with; two of them are kept side by side as a ValuePair.
 */
public interface RequestSettings {
}
