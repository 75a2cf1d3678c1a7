/*
 * Gives no-op onStart and onFinish so subclasses override only the callbacks they need.
 */
package unnamed;

public abstract class EmptyCallbacks implements LifecycleCallbacks {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
