package unnamed;

/**
 * Told when a menu presenter opens a menu or closes a sub menu (through ItemSelectionListener's
 * methods).
 */
public interface MenuPresenterCallback extends ItemSelectionListener {
}
