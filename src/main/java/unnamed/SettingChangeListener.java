package unnamed;

/**
 * Hears that a setting was changed (the new value is passed) so the listener can store it.
 */
public interface SettingChangeListener {
    void b(Object value);
}
