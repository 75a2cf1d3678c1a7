package unnamed;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements ServiceEntryPoints, ServiceComponent, GeneratedComponent
{
    public final AppComponent module;

    /**
     * Only the component is kept. The service argument is not stored.
     */
    public ServiceComponentImpl(AppComponent component, Service service)
    {
        module = component;

    }

}
