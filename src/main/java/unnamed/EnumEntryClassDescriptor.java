package unnamed;

/**
 * The class made up for an enum entry, so the entry can be used where a class is expected; its
 * members are the enum's own member names.
 */
public final class EnumEntryClassDescriptor implements ClassDescriptor {
    public final StorageManagerRef storage;
    public final ClassDescriptor enumClass;
    public final UnderlyingName name;
    public final LazyStoredValue enumMemberNames;
    public final ItemCollection annotations;
    public final SourceElement source;

    public EnumEntryClassDescriptor(StorageManagerRef storage, ClassDescriptor enumClass, UnderlyingName name, LazyStoredValue enumMemberNames,
            ItemCollection annotations, SourceElement source) {
        this.storage = storage;
        this.enumClass = enumClass;
        this.name = name;
        this.enumMemberNames = enumMemberNames;
        this.annotations = annotations;
        this.source = source;
    }

    public static EnumEntryClassDescriptor f0(StorageManagerRef storage, ClassDescriptor enumClass, UnderlyingName name, LazyStoredValue enumMemberNames,
            ItemCollection annotations, SourceElement source) {
        return new EnumEntryClassDescriptor(storage, enumClass, name, enumMemberNames, annotations, source);
    }

    @Override
    public UnderlyingName getName() {
        return this.name;
    }

    /**
     * An entry class sits in its enum class.
     */
    @Override
    public DeclarationTreeNode g_2() {
        return this.enumClass;
    }

    public ItemCollection getAnnotations() {
        return this.annotations;
    }

    @Override
    public String toString() {
        return "enum entry " + this.name;
    }
}
