/*
 * Abstract class that gathers the app's injector interface and several Hilt entry-point and
 * component-builder interfaces into one singleton-scoped component type. It declares no members of
 * its own, so every method comes from the listed interfaces, and any implementation must provide
 * them all.
 */
package unnamed;

import com.taltalor.app.swap.lifi.HiltWrapper_LifiDestinationReceiptImporter_ReceiptEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppSingletonComponent implements AppInjector,
        HiltWrapper_LifiDestinationReceiptImporter_ReceiptEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {}
