package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import org.reactivestreams.Processor;

/**
 * A flowable that is also fed from upstream: what reaches its subscriber side is what its
 * subscribers get, so it can stand between a source and several consumers.
 */
public abstract class AbstractFlowable extends Flowable implements FlowableSubscriber, Processor {
}
