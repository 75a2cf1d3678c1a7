/*
 * A ComponentDialog that sends content, titles, menu invalidation and view lookup through a lazily
 * created UiDelegateImpl, whose sub-decor holds the content views. The constructor resolves the
 * theme: a themeResId of 0 means the context theme's dialogTheme attribute, resolved once for
 * super and again for the delegate. Key events go to Sha224Math.dispatchKeyEventCompat together
 * with the KeyDispatchComponent helper, and superDispatchKeyEvent exposes the plain
 * ComponentDialog dispatch. Each setContentView variant calls initializeViewTreeOwners first, and
 * dismiss tears the delegate down after the dialog itself closes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;

import com.evmusdt.wallet.R;

public abstract class DelegatingDialog extends ComponentDialog implements AppCompatCallback {
    public UiDelegateImpl delegate;
    public final KeyDispatchComponent delegateHelper;

    public DelegatingDialog(Context context, int themeResId) {
        // super needs a real theme, so 0 is replaced by the resolved dialogTheme before the
        // superclass constructor runs. A static helper is used because no instance code can run
        // before super().
        super(context, themeResId == 0 ? resolveDialogTheme(context) : themeResId);
        this.delegateHelper = new KeyDispatchComponent(this);
        // getDelegate() builds the delegate here, during construction, well before
        // onCreate(Bundle) is called.
        UiDelegate delegate = getDelegate();
        // The same 0 check is repeated so the delegate also gets the resolved id rather than 0. A
        // nonzero id reaches both super and the delegate unchanged.
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, typedValue, true);
            themeResId = typedValue.resourceId;
        }
        ((UiDelegateImpl) delegate).themeResId = themeResId;
        delegate.onCreate();
    }

    private static int resolveDialogTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initializeViewTreeOwners();
        UiDelegateImpl impl = (UiDelegateImpl) getDelegate();
        // The sub-decor must exist before its content container is looked up, so ensureSubDecor
        // runs before findViewById.
        impl.ensureSubDecor();
        ((ViewGroup) impl.subDecor.findViewById(android.R.id.content)).addView(view, layoutParams);
        impl.windowCallback.bypassOnContentChanged(impl.window.getCallback());
    }

    public final UiDelegate getDelegate() {
        // Built on first use and reused after that. The dialog passes itself for two of the
        // constructor's arguments.
        if (this.delegate == null) {
            // Reads the delegate's shared executor before the implementation is created.
            SequentialExecutor executor = UiDelegate.serialExecutor;
            this.delegate = new UiDelegateImpl(getContext(), getWindow(), this, this);
        }
        return this.delegate;
    }

    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void dismiss() {
        // The dialog is dismissed first and the delegate destroyed after, on every dismiss call.
        super.dismiss();
        getDelegate().onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return Sha224Math.dispatchKeyEventCompat(this.delegateHelper, getWindow().getDecorView(), this, keyEvent);
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        UiDelegateImpl impl = (UiDelegateImpl) getDelegate();
        // Building the sub-decor first means that ids inside the sub-decor layout can be found
        // even before any content is set.
        impl.ensureSubDecor();
        return impl.window.findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The view factory is installed before super.onCreate, and the delegate's onCreate runs
        // after it, a second time after the one in the constructor.
        getDelegate().installViewFactory();
        super.onCreate(bundle);
        getDelegate().onCreate();
    }

    @Override
    public final void onStop() {
        super.onStop();
        UiDelegateImpl impl = (UiDelegateImpl) getDelegate();
        // chainCleaner is null-checked after initChainCleaner. When it is set, its show and hide
        // animation is turned off on stop.
        impl.initChainCleaner();
        ActionBar chainCleanerBase = impl.chainCleaner;
        if (chainCleanerBase != null) {
            chainCleanerBase.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // View tree owners are set before content is attached, the same order used in every
        // setContentView overload and in addContentView.
        initializeViewTreeOwners();
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        // The title is set on the dialog window and also passed to the delegate.
        getDelegate().setTitle(charSequence);
    }

    @Override
    public void setContentView(View view) {
        initializeViewTreeOwners();
        getDelegate().setContentView(view);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The delegate receives the string resolved from the resource id, not the id itself.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initializeViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
    }
}
