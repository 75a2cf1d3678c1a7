package unnamed;

/**
 * Forgets what was kept for an answered request: the topic it came on and its verify context.
 */
public final class VerifyContextCleaner {
    public final TopicStore topicStore;
    public final VerifyContextStore verifyContextRepository;

    public VerifyContextCleaner(TopicStore topicStore, VerifyContextStore verifyContextRepository) {
        this.topicStore = topicStore;
        this.verifyContextRepository = verifyContextRepository;
    }
}
