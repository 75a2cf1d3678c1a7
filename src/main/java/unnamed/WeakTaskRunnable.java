/*
 * A Runnable that reaches its target only through a WeakReference, so it does not keep that target
 * alive; if the target has been collected by the time it runs, it does nothing. Kind 0 calls
 * runDeferred on a TaskHost; kind 1 clears primaryCooldown and any other kind clears
 * secondaryCooldown on a ServerPollTarget, so posting one with a delay ends that cooldown later.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTaskRunnable implements Runnable
{
    /**
     * Chooses the action in run; the TaskHost constructor always sets 0, and the ServerPollTarget
     * constructor should be given a nonzero kind, since 0 would cast the target to TaskHost.
     */
    public final int kind;
    public final WeakReference target;

    public WeakTaskRunnable(TaskHost host)
    {
        this.kind = 0;
        this.target = new WeakReference<>(host);
    }

    public WeakTaskRunnable(ServerPollTarget target, int kind)
    {
        this.kind = kind;
        switch (kind)
        {
            case 2:
                this.target = new WeakReference<>(target);
                break;
            default:
                this.target = new WeakReference<>(target);
                break;
        }
    }

    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 0:
                final WeakReference reference = this.target;
                if(reference.get() != null)
                {
                    ((TaskHost) reference.get()).runDeferred();
                }
                break;
            case 1:
                final WeakReference reference1 = this.target;
                if(reference1.get() != null)
                {
                    ((ServerPollTarget) reference1.get()).primaryCooldown = false;
                }
                break;
            default:
                final WeakReference reference2 = this.target;
                if(reference2.get() != null)
                {
                    ((ServerPollTarget) reference2.get()).secondaryCooldown = false;
                }
                break;
        }
    }
}
