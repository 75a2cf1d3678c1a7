package unnamed;

/**
 * A settings row's action: a tap on the row, or the row's switch having been flipped. Both run
 * the row's one action unless the row tells them apart.
 */
public interface SettingsCallback {
    void onClicked();

    default void onSettingClicked() {
        onClicked();
    }

    default void onToggled() {
        onClicked();
    }
}
