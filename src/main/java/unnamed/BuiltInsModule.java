package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A module of declarations together with the built-in types it sees. Classes are kept by id once
 * declared, so a class is looked up to the same declaration every time.
 */
public final class BuiltInsModule implements DeclarationDescriptor {
    public final UnderlyingName name;
    public final BuiltInsHolder builtIns;
    private final Map<ClassIdConverter, ClassDeclaration> classes = new HashMap<>();

    public BuiltInsModule(UnderlyingName name, BuiltInsHolder builtIns) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.builtIns = builtIns;
    }

    public BuiltInsHolder getBuiltIns() {
        return this.builtIns;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    /** The class declared under this id, or null when the module has none. */
    public synchronized ClassDeclaration getDeclaredClass(ClassIdConverter classId) {
        return this.classes.get(classId);
    }

    /** Adds a class to the module; a class already declared under the same id stays. */
    public synchronized ClassDeclaration declareClass(ClassIdConverter classId, ClassDeclaration declaration) {
        ClassDeclaration existing = this.classes.get(classId);
        if (existing != null) {
            return existing;
        }
        this.classes.put(classId, declaration);
        return declaration;
    }

    /**
     * The class with this id in the module, or, when the module lacks it, a placeholder class of
     * that name kept by notFoundClasses, so a type that names a missing class can still be built.
     */
    public static ClassDeclaration findClass(BuiltInsModule module, ClassIdConverter classId, MapBuilder notFoundClasses) {
        ClassDeclaration found = module.getDeclaredClass(classId);
        if (found != null) {
            return found;
        }
        synchronized (notFoundClasses) {
            if (notFoundClasses.items == null) {
                notFoundClasses.items = new HashMap<ClassIdConverter, ClassDeclaration>();
            }
            Map<ClassIdConverter, ClassDeclaration> placeholders = (Map<ClassIdConverter, ClassDeclaration>) notFoundClasses.items;
            ClassDeclaration placeholder = placeholders.get(classId);
            if (placeholder == null) {
                placeholder = new ClassDeclaration(module, classId.asSingleFqName(), 1, 1,
                        kotlin.collections.CollectionsKt.listOf(module.builtIns.getAnyType()));
                placeholders.put(classId, placeholder);
            }
            return placeholder;
        }
    }

    @Override
    public String toString() {
        return "module " + this.name.asString();
    }
}
