/*
 * Subclass of FakeMode whose one shared INVISIBLE instance passes "invisible_fake" and false to
 * the parent constructor.
 */
package unnamed;

public final class InvisibleFakeMode extends FakeMode {
    public static final InvisibleFakeMode INVISIBLE = new InvisibleFakeMode("invisible_fake", false);

    public InvisibleFakeMode(String str, boolean z) {
        super(str, z);
    }
}
