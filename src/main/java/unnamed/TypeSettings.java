package unnamed;

/**
 * The options a type is read with: raw or not, whether nullability may stay flexible, the mode,
 * the expander used for aliases and the parameters already visited.
 */
public final class TypeSettings {
    public final boolean isRaw;
    public final boolean allowFlexible;
    public final ModeSetting mode;
    public final TypeExpander expander;
    public final ExtraInfo extra;

    public TypeSettings(boolean isRaw, boolean allowFlexible, ModeSetting mode, TypeExpander expander, ExtraInfo extra) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.isRaw = isRaw;
        this.allowFlexible = allowFlexible;
        this.mode = mode;
        this.expander = expander;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TypeSettings(isRaw=" + this.isRaw + ", allowFlexible=" + this.allowFlexible + ", mode=" + this.mode + ")";
    }
}
