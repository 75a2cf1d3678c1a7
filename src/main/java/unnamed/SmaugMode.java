/*
 * Four fixed modes, each a label paired with a SmaugModeSpec built from an index of 0 to 3; the
 * public constructor also allows other instances.
 */
package unnamed;

public final class SmaugMode {
    public static final SmaugMode MODE1 = new SmaugMode("smaugt-mode1", 0);
    public static final SmaugMode MODE3 = new SmaugMode("smaugt-mode3", 1);
    public static final SmaugMode MODE5 = new SmaugMode("smaugt-mode5", 2);
    public static final SmaugMode MODE_T = new SmaugMode("smaugt-modet", 3);
    public final String label;
    public final SmaugModeSpec modeIndex;

    public SmaugMode(String label, int modeIndex) {
        this.label = label;
        this.modeIndex = new SmaugModeSpec(modeIndex);
    }
}
