package unnamed;

/**
 * What an enhancement says about one position of a Java signature: the nullability it fixes (null
 * leaves it as the platform type) and whether a type parameter there is taken as non-null.
 */
public final class JavaTypeQualifiers {
    /** Says nothing, so the position keeps its platform type. */
    public static final JavaTypeQualifiers e = new JavaTypeQualifiers(null, false);

    public final ModeSetting a;
    public final boolean b;

    public JavaTypeQualifiers(ModeSetting nullability, boolean notNullTypeParameter) {
        this.a = nullability;
        this.b = notNullTypeParameter;
    }

    @Override
    public String toString() {
        return "pj2(nullability=" + this.a + ", notNullTypeParameter=" + this.b + ")";
    }
}
