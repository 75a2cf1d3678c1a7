/*
 * Empty view model made available through constructor injection.
 */
package unnamed;

import javax.inject.Inject;

public class InjectableService extends ViewModelBase {
    @Inject
    public InjectableService() {
    }
}
