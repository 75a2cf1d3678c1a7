package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The window decor that hosts an action bar: its content and decor views, the status guard drawn
 * under a translucent status bar, and the menu panels it opens. Subclasses open and close the
 * panels.
 */
public abstract class ActionBarHost {
    public Context context;
    public Window window;
    public ViewGroup decorView;
    public View contentView;
    /** Drawn behind the status bar while an action mode covers the top of the content. */
    public View statusGuardView;
    /** Reused by every insets pass; made on the first. */
    public Rect decorRect;
    public Rect insetsRect;
    /** The action bar overlays the content instead of pushing it down. */
    public boolean overlayActionBar;
    /** The options menu is showing, so opening its root menu is reported to the window. */
    public boolean menuVisible;
    /** A close is running; no open is reported meanwhile. */
    public boolean closingMenu;
    /** Open panels by feature id; null until the first panel opens. */
    public PanelState[] panels;

    /** Opens the panel of featureId again, now showing menu. */
    public abstract void reopenPanel(int featureId, PanelState panel, MenuBuilder menu);

    public abstract void closePanel(PanelState panel, boolean doCallback);

    /** A sub menu closed: the window is told its panel closed. */
    public abstract void onSubMenuClosed(MenuBuilder subMenu);
}
