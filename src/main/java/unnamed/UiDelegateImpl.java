package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * The delegate of a DelegatingDialog: the library's compat delegate does the window work, and
 * this class keeps what the dialog reads directly: the window, the sub-decor once built, the
 * theme id and the action bar.
 */
public class UiDelegateImpl extends UiDelegate {
    /** Lets the dialog tell its window callback about added content without a second notice. */
    public static final class WindowCallback {
        public boolean contentChangeBypassed;

        public void bypassOnContentChanged(Window.Callback callback) {
            try {
                contentChangeBypassed = true;
                callback.onContentChanged();
            } finally {
                contentChangeBypassed = false;
            }
        }
    }

    public final Context context;
    public final Window window;
    public final Object host;
    public final AppCompatDelegate compat;
    public final WindowCallback windowCallback = new WindowCallback();
    /** The dialog theme; set by the dialog before onCreate. */
    public int themeResId;
    /** The decor that holds android.R.id.content; null until ensureSubDecor ran. */
    public ViewGroup subDecor;
    /** The window's action bar; null until initChainCleaner ran, and after it when there is none. */
    public ActionBar chainCleaner;

    public UiDelegateImpl(Context context, Window window, AppCompatCallback callback, Object host) {
        this.context = context;
        this.window = window;
        this.host = host;
        this.compat = AppCompatDelegate.create(context, window, callback);
    }

    /** Builds the sub-decor once; the content view inside it then carries android.R.id.content. */
    public void ensureSubDecor() {
        if (subDecor == null) {
            compat.findViewById(android.R.id.content);
            subDecor = (ViewGroup) window.getDecorView();
        }
    }

    /** Looks up the window's action bar, which the compat delegate makes on first request. */
    public void initChainCleaner() {
        if (chainCleaner == null) {
            chainCleaner = compat.getSupportActionBar();
        }
    }

    @Override
    public void onCreate() {
        // The theme's attributes must be in place before the sub-decor is inflated.
        if (themeResId != 0) {
            context.getTheme().applyStyle(themeResId, true);
        }
        compat.onCreate(null);
    }

    @Override
    public void onDestroy() {
        compat.onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        compat.invalidateOptionsMenu();
    }

    @Override
    public void installViewFactory() {
        compat.installViewFactory();
    }

    @Override
    public void setContentView(int layoutResId) {
        compat.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        compat.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        compat.setContentView(view, layoutParams);
    }

    @Override
    public void setTitle(CharSequence title) {
        compat.setTitle(title);
    }
}
