/*
 * A JobBase subclass that adds nothing and passes all six constructor arguments unchanged to the
 * superclass.
 */
package unnamed;

public final class TimedJobWorker extends JobBase {
    public TimedJobWorker(ClassDescriptorBase classDescriptorBase, Timer timer, ItemCollection itemCollection, boolean z, int i, TimeSource timeSource) {
        super(classDescriptorBase, timer, itemCollection, z, i, timeSource);
    }
}
