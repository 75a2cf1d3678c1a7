/*
 * Empty ViewModelBase subclass whose no-argument constructor is marked for injection.
 */
package unnamed;

import javax.inject.Inject;

public class InjectableComponent extends ViewModelBase {
    @Inject
    public InjectableComponent() {
    }
}
