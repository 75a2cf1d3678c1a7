/*
 * Links an AlertDialog that lists a MenuBuilder's items through a ListMenuPresenter. A click
 * performs the chosen item, and dismissing the dialog tells the presenter that all menus are
 * closing. Menu and back keys close the menu only on a tracked press and release, and other keys
 * are tried as menu shortcuts. All three fields must be set before the dialog delivers any event.
 */
package unnamed;

import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnDismissListener, ItemSelectionListener
{
    public MenuBuilder menu;
    public androidx.appcompat.app.AlertDialog dialog;
    public ListMenuPresenter presenter;

    @Override
    public final boolean isItemSelected(MenuBuilder walletitem)
    {
        return false;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        MenuBuilder walletitem = menu;
        ListMenuPresenter mpresenter = presenter;
        // The click position indexes the presenter's adapter, so the dialog's list must come from
        // that adapter.
        walletitem.performItemAction((android.view.MenuItem) mpresenter.getAdapter().getItem(i), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        presenter.onCloseMenu(menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent)
    {
        MenuBuilder walletitem = menu;
        // 82 is KeyEvent.KEYCODE_MENU and 4 is KeyEvent.KEYCODE_BACK.
        if (i == 82 || i == 4)
        {
            // Action 0 is ACTION_DOWN. Only the first, non-repeated press starts tracking, so the
            // later release can be matched to it.
            if (keyevent.getAction() == 0 && keyevent.getRepeatCount() == 0)
            {
                Window window = dialog.getWindow();
                if (window != null)
                {
                    View decorView = window.getDecorView();
                    if (decorView != null)
                    {
                        KeyEvent.DispatcherState dispatcherstate = decorView.getKeyDispatcherState();
                        if (dispatcherstate != null)
                        {
                            dispatcherstate.startTracking(keyevent, this);
                            return true;
                        }
                    }
                }
            }
            else if (keyevent.getAction() == 1 && !keyevent.isCanceled())
            {
                // Action 1 is ACTION_UP. Only the release of a tracked, uncancelled press closes
                // every menu and dismisses the dialog.
                Window window = dialog.getWindow();
                if (window != null)
                {
                    View decorView = window.getDecorView();
                    if (decorView != null)
                    {
                        KeyEvent.DispatcherState dispatcherstate = decorView.getKeyDispatcherState();
                        if (dispatcherstate != null && dispatcherstate.isTracking(keyevent))
                        {
                            walletitem.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Any other key, or a menu or back event that could not be tracked or matched, is offered
        // to the menu as a shortcut with flags 0.
        return walletitem.performShortcut(i, keyevent, 0);
    }

    @Override
    public final void onItemToggled(MenuBuilder walletitem, boolean flag)
    {
        // Dismisses when all menus are closing or when this dialog's own menu closed. A different
        // menu closing on its own, with flag false, leaves the dialog open.
        if (flag || walletitem == menu)
        {
            androidx.appcompat.app.AppCompatDialog delegatingdialog = dialog;
            if (delegatingdialog != null)
            {
                delegatingdialog.dismiss();
            }
        }
    }


}
