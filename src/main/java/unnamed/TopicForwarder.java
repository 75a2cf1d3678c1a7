package unnamed;

import com.walletconnect.foundation.common.model.Topic;

/**
 * Hands topics that the relay reports to the handler that acts on them.
 */
public final class TopicForwarder {
    public final TopicHandler topicHandler;

    public TopicForwarder(TopicHandler topicHandler) {
        this.topicHandler = topicHandler;
    }

    /** A callback that passes topic on; see DispatchLambda case 19. */
    public kotlin.jvm.functions.Function0 onTopic(Topic topic) {
        DispatchLambda body = new DispatchLambda(19, this, topic);
        return body::invoke;
    }

    /** Acts on one topic, given as its string value. */
    public interface TopicHandler {
        void handle(String topic);
    }
}
