package unnamed;

/**
 * A session proposal that reached the wallet, as handed to the proposal listener.
 */
public interface ProposalEvent {
}
