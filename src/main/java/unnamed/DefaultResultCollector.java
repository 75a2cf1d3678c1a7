package unnamed;

import java.util.ArrayList;

/**
 * The collector used when nothing extra is generated for a class: it adds no members and ignores
 * every descriptor it is handed.
 */
public final class DefaultResultCollector implements ResultCollector {
    @Override
    public void handle(DeclarationDescriptor descriptor) {
        // No extra parts are generated, so a descriptor needs no further work.
    }

    @Override
    public void collectInto(ClassDescriptorBase descriptor, ArrayList accumulated) {
        // Leaves accumulated as it is: there are no extra members to add.
    }
}
