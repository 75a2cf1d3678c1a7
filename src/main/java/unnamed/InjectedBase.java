/*
 * An empty ViewModelBase subclass whose no-argument constructor is marked for javax.inject
 * construction.
 */
package unnamed;

import javax.inject.Inject;

public class InjectedBase extends ViewModelBase
{
    @Inject
    public InjectedBase()
    {

    }
}
