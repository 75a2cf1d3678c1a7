/*
 * Applies window insets to an action-bar host's content view and to a status guard strip, and
 * forwards menu events to the host's window callback or panels. onApplyWindowInsets computes the
 * decor view's fitted insets, writes them as content margins, creates or resizes the guard view,
 * and may consume the top inset before passing the insets on. Both menu methods branch on mode:
 * the value 2 forwards directly, and any other value first checks the root menu, menu visibility
 * or panel state. All views, rect buffers, panels, flags and the window are read and written
 * through the shared host.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmusdt.wallet.R;

public final class ActionBarDecorHelper implements OnApplyWindowInsetsListener, MenuPresenterCallback, ItemSelectionListener {

    /**
     * Selects the behaviour of both menu callbacks: 2 takes the direct path, and any other value
     * takes the root-menu and panel-aware path.
     */
    public final int mode;
    /**
     * Shared state owner: supplies the views, reusable rects, panels, window and flags that every
     * method here reads and writes.
     */
    public final ActionBarHost host;

    public ActionBarDecorHelper(ActionBarHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    // insets

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Top inset as received; it is compared with top2 at the end to decide whether the insets
        // must be rebuilt.
        int top = insets.getSystemWindowInsetTop();

        Context context = host.context;

        // Top inset that will be passed on; it is set to 0 below when the guard takes over the
        // status bar area.
        int top2 = insets.getSystemWindowInsetTop();
        boolean showStatusGuard = false;

        // Margins can only be set through MarginLayoutParams; with any other params the content
        // view is left alone and only the guard's visibility is updated below.
        if (host.contentView != null && host.contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) host.contentView.getLayoutParams();
            boolean mlpChanged = false;

            if (host.contentView.isShown()) {
                // The two rects are allocated once and reused on every later inset pass.
                if (host.decorRect == null) {
                    host.decorRect = new Rect();
                    host.insetsRect = new Rect();
                }

                Rect rect = host.decorRect;
                Rect insetsRect = host.insetsRect;
                rect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup decorView = host.decorView;
                // On API 29 and above the support helper is used; older releases reach the View
                // method by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    ViewUtils.computeFitSystemWindows(decorView, rect, insetsRect);
                } else {
                    // The flag is set before the lookup, so a failed lookup is not retried on
                    // later passes.
                    if (!InsetsHelper.initialized) {
                        InsetsHelper.initialized = true;

                        try {
                            InsetsHelper.computeMethod = View.class.getDeclaredMethod("computeFitSystemWindows", new Class<?>[]{ Rect.class, Rect.class });
                            if (!InsetsHelper.computeMethod.isAccessible()) {
                                InsetsHelper.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            // method not available; insets stay as given
                        }
                    }

                    if (InsetsHelper.computeMethod != null) {

                        try {
                            InsetsHelper.computeMethod.invoke(decorView, rect, insetsRect);
                        } catch (Exception e) {
                            // ignored; insets stay as given
                        }
                    }
                }

                // rect is read back after the fit computation; its top, left and right become the
                // content view's margins.
                int insetTop = rect.top;
                int insetLeft = rect.left;
                int insetRight = rect.right;

                // side insets of the decor view's root insets, used as the status guard's margins
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(host.decorView);
                int sysWinLeftMargin = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetLeft();
                int sysWinRightMargin = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetRight();

                // Layout params are reapplied only on a real change, so a pass with the same
                // insets requests no new layout.
                if (lp.topMargin != insetTop || lp.leftMargin != insetLeft || lp.rightMargin != insetRight) {
                    mlpChanged = true;
                    lp.topMargin = insetTop;
                    lp.leftMargin = insetLeft;
                    lp.rightMargin = insetRight;
                }

                // The guard is created lazily on the first positive top inset, starting GONE until
                // the visibility step below; after that it is only resized to the top margin and
                // the root side insets.
                if (insetTop > 0 && host.statusGuardView == null) {
                    host.statusGuardView = new View(context);
                    host.statusGuardView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1, lp.topMargin, Gravity.TOP | Gravity.LEFT);
                    fl.leftMargin = sysWinLeftMargin;
                    fl.rightMargin = sysWinRightMargin;
                    host.decorView.addView(host.statusGuardView, -1, fl);
                } else if (host.statusGuardView != null) {
                    ViewGroup.MarginLayoutParams guardLp = (ViewGroup.MarginLayoutParams) host.statusGuardView.getLayoutParams();
                    if (guardLp.height != lp.topMargin || guardLp.leftMargin != sysWinLeftMargin || guardLp.rightMargin != sysWinRightMargin) {
                        guardLp.height = lp.topMargin;
                        guardLp.leftMargin = sysWinLeftMargin;
                        guardLp.rightMargin = sysWinRightMargin;
                        host.statusGuardView.setLayoutParams(guardLp);
                    }
                }

                showStatusGuard = host.statusGuardView != null;
                if (showStatusGuard) {
                    if (host.statusGuardView.getVisibility() != View.VISIBLE) {
                        View guardTarget = host.statusGuardView;
                        // Bit 8192 of the window's system UI flags selects the light guard color,
                        // otherwise the regular one; the color is set only while the guard is not
                        // already visible.
                        if ((guardTarget.getWindowSystemUiVisibility() & 8192) != 0) {
                            guardTarget.setBackgroundColor(ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light));
                        } else {
                            guardTarget.setBackgroundColor(ContextCompat.getColor(context, R.color.abc_decor_view_status_guard));
                        }
                    }
                }

                // When the bar does not overlay the content and the guard covers the status area,
                // the top inset is consumed: a received top of 63 is passed on as 0, so children
                // do not pad for it again.
                if (!host.overlayActionBar && showStatusGuard) {
                    top2 = 0;
                }
            } else if (lp.topMargin != 0) {
                mlpChanged = true;
                lp.topMargin = 0;
            }

            if (mlpChanged) {
                host.contentView.setLayoutParams(lp);
            }
        }

        // This also runs when the params check above failed; the guard is then set GONE.
        if (host.statusGuardView != null) {
            View guardView = host.statusGuardView;
            int vis = View.GONE;
            if (showStatusGuard) {
                vis = View.VISIBLE;
            }
            guardView.setVisibility(vis);
        }

        // The insets are rebuilt only when the top value changed, keeping left, right and bottom
        // as received.
        if (top != top2) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), top2, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }

        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    @Override
    public boolean isItemSelected(MenuBuilder menu) {
        // Outside mode 2 the callback is told only for the root menu while the host's menu is
        // visible and not closing; true is returned either way.
        if (this.mode != 2) {
            if (menu == menu.getRootMenu() && this.host.menuVisible) {
                Window.Callback cb = this.host.window.getCallback();
                if (cb != null && !this.host.closingMenu) {
                    // 108: support action bar feature id
                    cb.onMenuOpened(108, menu);
                }
            }

            return true;
        } else {
            // Mode 2 notifies the callback for any menu without checking host state.
            Window.Callback cb = this.host.window.getCallback();
            if (cb != null) {
                cb.onMenuOpened(108, menu);
            }

            return true;
        }
    }

    @Override
    public void onItemToggled(MenuBuilder subMenu, boolean allowAnimation) {
        // A submenu is replaced by its root menu so it can be matched against the panels' menus.
        if (this.mode != 2) {
            MenuBuilder rootMenu = subMenu.getRootMenu();
            boolean isSubMenu = (rootMenu != subMenu);
            if (isSubMenu) {
                subMenu = rootMenu;
            }

            PanelState panel;
            int panelCount;
            PanelState[] panels = this.host.panels;
            if (panels != null) {
                panelCount = panels.length;
            } else {
                panelCount = 0;
            }

            int i = 0;

            // Linear search for the first non-null panel whose menu is the root; with no match, or
            // with no panels, panel stays null and nothing is closed.
            while (true) {
                if (i >= panelCount) {
                    panel = null;
                    break;
                }

                PanelState currentPanel = panels[i];
                if (currentPanel != null && currentPanel.menu == subMenu) {
                    panel = currentPanel;
                    break;
                }

                i++;
            }

            if (panel != null) {
                // For a submenu, the panel is reopened on the root menu and then closed with
                // animation; a root menu is closed using the caller's animation flag.
                if (isSubMenu) {
                    this.host.reopenPanel(panel.featureId, panel, rootMenu);
                    this.host.closePanel(panel, true);
                } else {
                    this.host.closePanel(panel, allowAnimation);
                }
            }
        } else {
            // In mode 2 the closed menu goes straight to the host.
            ActionBarHost actionBarHost = this.host;
            actionBarHost.onSubMenuClosed(subMenu);
        }
    }
}
