package unnamed;

/**
 * Supplies the primary account's current state and the details behind it.
 */
public interface PrimaryStateSource {
    PrimaryStateValue getPrimaryState();

    PrimaryInfoValue getPrimaryInfo();
}
