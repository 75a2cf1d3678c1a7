package unnamed;

/**
 * What the audience SDK's dependency holder offers: the state and info of its primary and
 * secondary sources.
 */
public interface AudienceSdkContract {
    PrimaryStateValue getPrimaryState();

    PrimaryInfoValue getPrimaryInfo();

    SecondaryStateValue getSecondaryState();

    SecondaryInfoValue getSecondaryInfo();
}
