package unnamed;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

/**
 * Adds a prepared singleton definition to a module, the same steps the module DSL's single
 * takes, so modules assembled from plain definitions resolve like DSL-built ones.
 */
public final class ModuleRegistry {
    private ModuleRegistry() {
    }

    /**
     * Indexes the definition under its primary type and, when the module is created at start,
     * queues it for eager creation.
     */
    public static KoinDefinition registerSingle(BeanDefinition definition, Module module) {
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.indexPrimaryType(factory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(factory);
        }
        return new KoinDefinition(module, factory);
    }
}
