package unnamed;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Message;
import com.tinder.scarlet.Session;
import com.tinder.scarlet.WebSocket;
import com.tinder.scarlet.retry.BackoffStrategy;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Keeps one websocket connection in step with its lifecycle: the socket is opened when the
 * lifecycle starts and closed when it stops, and after a failure it is opened again when the
 * backoff strategy says. Every event goes first to the observers (f), then to the state machine
 * (g), whose graph StateGraphBuilder draws.
 */
public final class ConnectionStateManager {
    public final Lifecycle lifecycle;
    public final WebSocket.Factory webSocketFactory;
    public final BackoffStrategy backoffStrategy;
    public final Scheduler scheduler;
    /** Every event, for the connection's observers. */
    public final FlowableProcessor f = PublishProcessor.create().toSerialized();
    public final LifecycleSubscriber lifecycleSubscriber = new LifecycleSubscriber();
    public final StateMachine g;

    public ConnectionStateManager(Lifecycle lifecycle, WebSocket.Factory webSocketFactory, BackoffStrategy backoffStrategy,
            Scheduler scheduler) {
        this.lifecycle = lifecycle;
        this.webSocketFactory = webSocketFactory;
        this.backoffStrategy = backoffStrategy;
        this.scheduler = scheduler;
        this.g = StateMachine.create(new StateGraphBuilder(this, -1));
    }

    /** Lifecycle changes to the started state. */
    public static StateMachineMatcher a(ConnectionStateManager manager) {
        return new StateMachineMatcher(LifecycleStateChange.class).b(event -> Boolean.valueOf(
                Intrinsics.areEqual(((LifecycleStateChange) event).a, Lifecycle.State.Started.INSTANCE)));
    }

    /** Lifecycle changes to a stopped state, whatever stopped it. */
    public static StateMachineMatcher b(ConnectionStateManager manager) {
        return new StateMachineMatcher(LifecycleStateChange.class).b(event -> Boolean.valueOf(((LifecycleStateChange) event).a instanceof Lifecycle.State.Stopped));
    }

    public final ConnectionState state() {
        return (ConnectionState) g.m.get();
    }

    /** The events from now on; observers that fall behind get them buffered. */
    public final Flowable observeEvent() {
        return f.onBackpressureBuffer();
    }

    /** Starts following the lifecycle; the first state is asked for at once. */
    public final void subscribe() {
        lifecycle.subscribe(lifecycleSubscriber);
    }

    public final void handleEvent(ConnectionEvent event) {
        f.onNext(event);
        g.transition(event);
    }

    /** Sends over the open socket; false when the connection is not open. */
    public final boolean send(Message message) {
        ConnectionState current = state();
        return current instanceof ConnectedState && ((ConnectedState) current).session.getWebSocket().send(message);
    }

    /** Opens a new socket; its events come back to this manager on the scheduler. */
    public final Session open() {
        WebSocket webSocket = webSocketFactory.create();
        SocketSubscriber subscriber = new SocketSubscriber();
        Flowable.fromPublisher(webSocket.open()).observeOn(scheduler).subscribe(subscriber);
        return new Session(webSocket, subscriber);
    }

    /** Gives OnRetry after the delay; disposing of the result calls the retry off. */
    public final Disposable scheduleRetry(long delayMillis) {
        RetrySubscriber subscriber = new RetrySubscriber();
        Flowable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler).onBackpressureBuffer().subscribe(subscriber);
        return subscriber;
    }

    public final void requestNextLifecycleState() {
        lifecycleSubscriber.requestNext();
    }

    /** Closes the session's socket as the stopped state asks: gracefully with its reason, or at once. */
    public final void initiateShutdown(Session session, Lifecycle.State state) {
        if (state instanceof Lifecycle.State.Stopped.WithReason) {
            session.getWebSocket().close(((Lifecycle.State.Stopped.WithReason) state).getShutdownReason());
        } else if (state instanceof Lifecycle.State.Stopped.AndAborted) {
            session.getWebSocket().cancel();
        } else {
            throw new IllegalStateException("Not a stopped state: " + state);
        }
    }

    /** The socket's event in the form the connection's observers read. */
    static WebSocketEvent copyOf(WebSocket.Event event) {
        if (event instanceof WebSocket.Event.OnConnectionOpened) {
            return new ConnectionOpenedEvent(((WebSocket.Event.OnConnectionOpened) event).getWebSocket());
        }
        if (event instanceof WebSocket.Event.OnMessageReceived) {
            Message message = ((WebSocket.Event.OnMessageReceived) event).getMessage();
            return new MessageReceivedEvent(message instanceof Message.Text
                    ? new SocketMessage.Text(((Message.Text) message).getValue())
                    : new SocketMessage.Bytes(((Message.Bytes) message).getValue()));
        }
        if (event instanceof WebSocket.Event.OnConnectionClosing) {
            com.tinder.scarlet.ShutdownReason reason = ((WebSocket.Event.OnConnectionClosing) event).getShutdownReason();
            return new ConnectionClosingEvent(new ShutdownReason(reason.getCode(), reason.getReason()));
        }
        if (event instanceof WebSocket.Event.OnConnectionClosed) {
            com.tinder.scarlet.ShutdownReason reason = ((WebSocket.Event.OnConnectionClosed) event).getShutdownReason();
            return new ConnectionClosedEvent(new ShutdownReason(reason.getCode(), reason.getReason()));
        }
        return new ConnectionFailedEvent(((WebSocket.Event.OnConnectionFailed) event).getThrowable());
    }

    /**
     * Takes the lifecycle's states one at a time: the next one is asked for only when the state
     * machine is ready for it.
     */
    public final class LifecycleSubscriber implements Subscriber<Lifecycle.State> {
        private Subscription subscription;
        private int pendingRequests;

        @Override
        public synchronized void onSubscribe(Subscription subscription) {
            this.subscription = subscription;
            subscription.request(1 + pendingRequests);
            pendingRequests = 0;
        }

        @Override
        public void onNext(Lifecycle.State state) {
            handleEvent(new LifecycleStateChange(state));
        }

        @Override
        public void onError(Throwable throwable) {
            throw new IllegalStateException("The lifecycle failed", throwable);
        }

        @Override
        public void onComplete() {
            handleEvent(LifecycleTerminate.a);
        }

        public synchronized void requestNext() {
            if (subscription == null) {
                pendingRequests++;
            } else {
                subscription.request(1);
            }
        }

        public synchronized void dispose() {
            if (subscription != null) {
                subscription.cancel();
            }
        }
    }

    /** Hands the socket's events to the manager; the end of them, closed or failed, is OnWebSocket.Terminate. */
    public final class SocketSubscriber extends DisposableSubscriber<WebSocket.Event> {
        @Override
        public void onNext(WebSocket.Event event) {
            handleEvent(new WebSocketEventReceived(copyOf(event)));
        }

        @Override
        public void onError(Throwable throwable) {
            handleEvent(WebSocketTerminateEvent.a);
        }

        @Override
        public void onComplete() {
            handleEvent(WebSocketTerminateEvent.a);
        }
    }

    /** Turns the retry timer's tick into OnRetry. */
    public final class RetrySubscriber extends DisposableSubscriber<Long> {
        @Override
        public void onNext(Long tick) {
            handleEvent(RetryEvent.a);
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onComplete() {
        }
    }
}
