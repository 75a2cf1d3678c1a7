package unnamed;

/**
 * A Kotlin class file that stands for no class (a file facade or lambda class): looked no further.
 */
public final class a03 extends by0 {
    public static final a03 j = new a03();

    private a03() {
    }
}
