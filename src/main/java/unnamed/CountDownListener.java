/*
 * Adapts one CountDownLatch to four listener interfaces: success, failure, cancellation and
 * completion each count it down once. A thread waiting on the latch wakes after as many callbacks
 * as the latch's starting count.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class CountDownListener implements CancelListener, SuccessListener, FailureListener, CompletionListener {

    public final CountDownLatch latch;

    public CountDownListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object obj) {
        this.latch.countDown();
    }

    @Override
    public void onFailure(Exception exc) {
        this.latch.countDown();
    }

    @Override
    public void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public void onComplete(TaskResult task) {
        this.latch.countDown();
    }

    /**
     * With no latch given, one callback of any kind is enough to release waiters.
     */
    public CountDownListener() {
        this.latch = new CountDownLatch(1);
    }
}
