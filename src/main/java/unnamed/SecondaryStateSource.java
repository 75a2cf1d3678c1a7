package unnamed;

/**
 * Supplies the secondary account's current state and the details behind it.
 */
public interface SecondaryStateSource {
    SecondaryStateValue getSecondaryState();

    SecondaryInfoValue getSecondaryInfo();
}
