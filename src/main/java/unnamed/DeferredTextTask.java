/*
 * Runs a deferred delivery of a code and text for a TaskHost. Kind 0 passes them to the host's
 * deliverMessage. Any other kind passes them to onMessage on the host's pollTarget callback,
 * creating a MessageCallback there first if none is set.
 */
package unnamed;

public final class DeferredTextTask implements Runnable {
    public final int kind;
    public final CharSequence text;
    public final TaskHost owner;
    public final int code;

    public DeferredTextTask(TaskHost taskHost, int code, CharSequence charSequence, int kind) {
        this.kind = kind;
        this.owner = taskHost;
        this.code = code;
        this.text = charSequence;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.deliverMessage(this.code, this.text);
                return;
            default:
                ServerPollTarget target = owner.pollTarget;
                if (target.callback == null) {
                    target.callback = new MessageCallback();
                }
                target.callback.onMessage(this.code, this.text);
                return;
        }
    }
}
