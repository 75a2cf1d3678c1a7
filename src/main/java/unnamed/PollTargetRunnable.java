/*
 * Runs one of three actions on the host's poll target, chosen by kind: 0 clears the pending-poll
 * flag, 1 starts the message callback, and any other value stops it. Every kind except 0 first
 * creates the callback if it is missing.
 */
package unnamed;

public final class PollTargetRunnable implements Runnable {
    public final TaskHost owner;
 public final int kind;

 public PollTargetRunnable(TaskHost taskHost, int i) {
  this.kind = i;
  this.owner = taskHost;
 }

    public PollTargetRunnable(TaskHost host, RequestBuilderHolder holder) {
        this.kind = 1;
        this.owner = host;

    }

    @Override // java.lang.Runnable
 public final void run() {
  switch (this.kind) {
   case 0:
    this.owner.pollTarget.pollPending = false;
    return;
   case 1:
    ServerPollTarget serverPollTarget = this.owner.pollTarget;
    if (serverPollTarget.callback == null) {
       serverPollTarget.callback = new MessageCallback();
    }
    serverPollTarget.callback.onStart();
    return;
   default:
    ServerPollTarget target = this.owner.pollTarget;
    if (target.callback == null) {
       target.callback = new MessageCallback();
    }
    target.callback.onStop();
    return;
  }
 }
}
