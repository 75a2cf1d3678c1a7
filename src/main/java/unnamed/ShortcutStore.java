package unnamed;

/**
 * Keeps a copy of published shortcuts for launchers that can't report them back. The app stores
 * none, so nothing is kept beyond what the launcher holds.
 */
public final class ShortcutStore {
    public static final ShortcutStore NONE = new ShortcutStore();
}
