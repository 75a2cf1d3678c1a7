package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The lazy parts of a member extension property: kind 0 its getter, kind 1 the field that holds
 * its delegate (null when it is not delegated).
 */
public final class PropertyGetterFactory implements Function0 {
    public final PropertyAccessorImpl owner;
    public final int kind;

    public PropertyGetterFactory(PropertyAccessorImpl owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return this.kind == 0 ? new Property2Getter(this.owner) : this.owner.computeDelegateSource();
    }
}
