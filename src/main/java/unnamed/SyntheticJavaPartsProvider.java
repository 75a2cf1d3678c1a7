package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds generated parts to Java classes, such as nested classes that a compiler plugin makes. It
 * joins the providers it is given; with none it adds nothing.
 */
public class SyntheticJavaPartsProvider {
    public final List providers;

    public SyntheticJavaPartsProvider() {
        this(new ArrayList());
    }

    public SyntheticJavaPartsProvider(List providers) {
        this.providers = providers;
    }

    /**
     * Names of the nested classes the providers generate in the class.
     */
    public Set b(JavaResolverContext c, ClassDescriptor owner) {
        Set names = new LinkedHashSet();
        for (Object provider : this.providers) {
            names.addAll(((SyntheticJavaPartsProvider) provider).b(c, owner));
        }
        return names;
    }

    /**
     * Adds to result the nested classes of the given name that the providers generate in the
     * class.
     */
    public void c(JavaResolverContext c, ClassDescriptor owner, UnderlyingName name, List result) {
        for (Object provider : this.providers) {
            ((SyntheticJavaPartsProvider) provider).c(c, owner, name, result);
        }
    }
}
