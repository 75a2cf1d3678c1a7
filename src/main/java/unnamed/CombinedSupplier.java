/*
 * Builds a list of descriptor entries from the owner's current class descriptor each time invoke
 * runs; kind selects which entries.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class CombinedSupplier extends Lambda implements ResultSupplier {
    public final int kind;
    public final DescriptorOwner owner;

    public CombinedSupplier(DescriptorOwner owner, int kind) {
        // Arity 0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 yields a two-element list, first entry then second; every other kind yields a
            // one-element list.
            case 0: {
                DescriptorEntry[] entries = new DescriptorEntry[2];
                ClassDescriptorBase descriptor = owner.descriptor;

                entries[0] = DescriptorEntries.firstEntry(descriptor);
                entries[1] = DescriptorEntries.secondEntry(descriptor);
                return kotlin.collections.CollectionsKt.listOf(entries);
            }
            default: {
                ClassDescriptorBase ownerDescriptor = owner.descriptor;
                return kotlin.collections.CollectionsKt.listOf(DescriptorEntries.singleEntry(ownerDescriptor));
            }
        }
    }
}
