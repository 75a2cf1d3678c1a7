/*
 * Builds, once at class load, tables mapping an enum slot to the case number a switch uses, so
 * switches over StatusKind and EntryKind branch on small ints. Each entry is set in its own try so
 * a constant missing at run time leaves 0 in its slot instead of failing class loading; a 0
 * matches no case and falls to the default. Table sizes come from each enum's values(), so they
 * track the enum's length.
 */
package unnamed;

/** Ordinal lookup tables for switches over enums. */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$StatusKind;
    public static final int[] $SwitchMap$unnamed$EntryKind;

    static {
        int[] statusKinds = new int[StatusKind.values().length];
        try {
            statusKinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusKinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusKinds[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusKinds[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StatusKind = statusKinds;
        int[] ordinals = new int[UnboxedEnums.values(4).length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        // EntryKind's case numbers don't follow slot order: index 4 gets case 3, and indices 2 and
        // 3 get cases 4 and 5.
        int[] entryKinds = new int[EntryKind.values().length];
        try {
            entryKinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entryKinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        // E.g. the constant in slot 4 reaches the third case, ahead of the constants in slots 2
        // and 3.
        try {
            entryKinds[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            entryKinds[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            entryKinds[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            entryKinds[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$EntryKind = entryKinds;
    }
}
