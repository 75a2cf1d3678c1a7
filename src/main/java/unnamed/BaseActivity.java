package unnamed;

import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ErrorEnvelope;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Common base of the app's screens. Each screen's layout carries a toolbar (id {@code toolbar})
 * with its own title view (id {@code toolbar_title}), so the action bar's title stays empty and
 * the screens set the text through {@link #setToolbarTitle} or {@link #setTitle}.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Set by the screen's injection callback before it asks for the component, so a context that
     * becomes available twice injects once.
     */
    public boolean injected;

    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    /**
     * Created on first use under the lock, so one activity never holds two components.
     */
    @Override
    public GeneratedComponentManager<Object> componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * View models with injected constructors are built by the component; others fall back to
     * the default factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Makes the layout's toolbar the action bar with an up arrow. Returns null when the layout
     * has no toolbar, for screens that draw their own header.
     */
    public Toolbar toolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return null;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }

    public void setupToolbar() {
        toolbar();
    }

    public void initToolbar() {
        toolbar();
    }

    /**
     * Writes the title into the toolbar's title view; without one it falls back to the window
     * title.
     */
    public void setToolbarTitle(CharSequence title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setToolbarTitle(getString(titleRes));
    }

    /**
     * A title set the platform way also shows in the toolbar's title view, as the action bar's
     * own title stays hidden.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The up arrow behaves as the back key, so screens that intercept back also intercept up.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen from its own controls goes the way of the back key; screens that hand a
     * result back on leaving override it.
     */
    public void handleBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Default answer to the shared view-model error stream: the message is shown briefly.
     */
    public void onError(ErrorEnvelope errorEnvelope) {
        if (errorEnvelope != null && errorEnvelope.message != null) {
            Toast.makeText(this, errorEnvelope.message, Toast.LENGTH_SHORT).show();
        }
    }
}
