/*
 * Gives many activities one shared Hilt host base, with an int variant that says which concrete
 * activity the instance is. The constructor registers a context-available callback built for that
 * concrete class. getComponentManager, componentManager and generatedComponent all lead to one
 * lazily built ActivityComponentManager per instance, created under lock. onCreate takes the
 * SavedStateHandleHolder from that manager and onDestroy clears it. handleQrCodeSelection opens
 * the QR scanner to read an address.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.taltalor.app.entity.analytics.QrScanResultType;
import com.taltalor.app.entity.analytics.QrScanSource;
import com.taltalor.app.ui.CoinbasePayActivity;
import com.taltalor.app.ui.FunctionActivity;
import com.taltalor.app.ui.GasSettingsActivity;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.NFTAssetDetailActivity;
import com.taltalor.app.ui.NameThisWalletActivity;
import com.taltalor.app.ui.QRScanning.QRScannerActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.SwapOrdersActivity;
import com.taltalor.app.ui.TronSendActivity;
import com.taltalor.app.ui.UsdtAssetActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.ui.WalletDiagnosticActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Implements GeneratedComponentManagerHolder so Hilt can find this activity's component. Every
 * switch after the constructor's runs code of the same effect in each case, so after construction
 * the variant only decides which identical helper is named.
 */
public abstract class ActivityHostBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null until onCreate finds a Hilt application; onDestroy relies on that null to skip
     * clearing.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Fixed at construction; it chooses the concrete class in the constructor and the branch in
     * every switch below. In the constructor any id outside 1 to 18, 0 included, takes the default
     * branch.
     */
    public final int variant;
    /**
     * Volatile so that a thread reading it outside the lock in the double-checked helpers sees
     * either null or a fully built manager, never one still being constructed.
     */
    public volatile ActivityComponentManager activityComponentManager;
    /**
     * Monitor for creating activityComponentManager; because it is final, Java needs it assigned
     * on every constructor path, which is why each branch repeats the assignment.
     */
    public final Object lock;
    public boolean injected;

    // Registers the injection callback of the concrete activity selected by the variant id.
    public ActivityHostBase(int variantId) {
        super();
        // Stored before the switch, so every later switch reads the same id that picked the
        // registered callback.
        variant = variantId;
        // Each branch casts this to one concrete activity, so a subclass must pass the id that
        // names its own class; a mismatched id throws ClassCastException here, during
        // construction. In androidx ComponentActivity the registered listener fires when the
        // context becomes available, at the start of its onCreate.
        switch (variantId) {
            // Ids 1 to 4 and the default use ActivityInjector2, ids 5 to 13 use
            // ActivityInjectionTask, ids 14 to 18 use ActivitySetupCallback; the int passed second
            // goes to the callback unchanged and differs per class.
            case 1:
                lock = new Object();
                injected = false;
                // Id 1 traced: FunctionActivity gets ActivityInjector2 with 19, and later
                // getComponentManager sends id 1 to lazyComponentManager10, which returns the same
                // shared field as every other helper.
                addOnContextAvailableListener(new ActivityInjector2((FunctionActivity) this, 19));
                break;
            case 2:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjector2((GasSettingsActivity) this, 20));
                break;
            case 3:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjector2((ImportTokenActivity) this, 22));
                break;
            case 4:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjector2((LifiQuoteActivity) this, 24));
                break;
            case 5:
                lock = new Object();
                injected = false;
                // From id 5 the callback type becomes ActivityInjectionTask, with its own series
                // of second arguments; the registration pattern stays the same.
                addOnContextAvailableListener(new ActivityInjectionTask((NFTAssetDetailActivity) this, 0));
                break;
            case 6:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((NameThisWalletActivity) this, 1));
                break;
            case 7:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((RangoQuoteActivity) this, 7));
                break;
            case 8:
                lock = new Object();
                injected = false;
                // Id 8 traced: this is cast to SendActivity, ActivityInjectionTask with 16 is
                // registered, and getComponentManager later maps 8 to lazyComponentManager5.
                addOnContextAvailableListener(new ActivityInjectionTask((SendActivity) this, 16));
                break;
            case 9:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((SolanaSendActivity) this, 19));
                break;
            case 10:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((SolanaSwapActivity) this, 20));
                break;
            case 11:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((SwapActivity) this, 23));
                break;
            case 12:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((SwapHubActivity) this, 24));
                break;
            case 13:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjectionTask((SwapOrdersActivity) this, 25));
                break;
            case 14:
                lock = new Object();
                injected = false;
                // Ids 14 to 18 use ActivitySetupCallback, with second arguments 4, 5, 8, 9 and 10
                // in that order.
                addOnContextAvailableListener(new ActivitySetupCallback((TronSendActivity) this, 4));
                break;
            case 15:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivitySetupCallback((UsdtAssetActivity) this, 5));
                break;
            case 16:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivitySetupCallback((WalletConnectSessionActivity) this, 8));
                break;
            case 17:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivitySetupCallback((WalletConnectV2Activity) this, 9));
                break;
            case 18:
                lock = new Object();
                injected = false;
                // Id 18 is matched here, while getComponentManager has no case 18 and sends it to
                // its default, lazyComponentManager10; both routes return the same manager.
                addOnContextAvailableListener(new ActivitySetupCallback((WalletDiagnosticActivity) this, 10));
                break;
            // Id 0, negative ids and ids above 18 all land here, so such an instance must be a
            // CoinbasePayActivity for the cast to succeed.
            default:
                lock = new Object();
                injected = false;
                addOnContextAvailableListener(new ActivityInjector2((CoinbasePayActivity) this, 13));
                break;
        }
    }

    /**
     * Double-checked lazy creation: the unlocked read is the fast path once the manager exists,
     * and the second read inside the lock stops two threads that both saw null from building two
     * managers. Reached from getComponentManager for id 3.
     */
    private ActivityComponentManager lazyComponentManager0() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    // Built on the first getComponentManager call from any path, passing this so
                    // the manager works for this activity.
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Read from the volatile field again, so a manager published by another thread is the one
        // returned.
        return activityComponentManager;
    }

    /**
     * Same body and same field as lazyComponentManager0; reached for id 4.
     */
    private ActivityComponentManager lazyComponentManager1() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Reached for id 5; like every helper it guards the one shared field with the one lock.
     */
    private ActivityComponentManager lazyComponentManager2() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager3() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager4() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Reached for id 8, as in the constructor trace above.
     */
    private ActivityComponentManager lazyComponentManager5() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager6() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager7() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager8() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager9() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Serves ids 0, 1, 2 and 13 and every id without its own case, 18 included.
     */
    private ActivityComponentManager lazyComponentManager10() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager11() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager12() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    private ActivityComponentManager lazyComponentManager13() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Reached for id 17, the highest id with its own case in getComponentManager.
     */
    private ActivityComponentManager lazyComponentManager14() {
        if (activityComponentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Ids 3 to 17 go to helpers 0 to 14 in order (id n to helper n minus 3), everything else to
     * helper 10. Since all helpers share the field and lock, id 9 via lazyComponentManager6 gets
     * the same object id 0 would get via lazyComponentManager10.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (variant) {
            case 0: return lazyComponentManager10();
            case 1: return lazyComponentManager10();
            case 2: return lazyComponentManager10();
            case 3: return lazyComponentManager0();
            case 4: return lazyComponentManager1();
            case 5: return lazyComponentManager2();
            case 6: return lazyComponentManager3();
            case 7: return lazyComponentManager4();
            case 8: return lazyComponentManager5();
            case 9: return lazyComponentManager6();
            case 10: return lazyComponentManager7();
            case 11: return lazyComponentManager8();
            case 12: return lazyComponentManager9();
            case 13: return lazyComponentManager10();
            case 14: return lazyComponentManager11();
            case 15: return lazyComponentManager12();
            case 16: return lazyComponentManager13();
            case 17: return lazyComponentManager14();
            default: return lazyComponentManager10();
        }
    }

    /**
     * Hilt asks this for the activity's component manager; every case returns whatever
     * getComponentManager returns, creating it on first call.
     */
    @Override public final GeneratedComponentManager componentManager() {
        switch (variant) {
            case 0: return getComponentManager();
            case 1: return getComponentManager();
            case 2: return getComponentManager();
            case 3: return getComponentManager();
            case 4: return getComponentManager();
            case 5: return getComponentManager();
            case 6: return getComponentManager();
            case 7: return getComponentManager();
            case 8: return getComponentManager();
            case 9: return getComponentManager();
            case 10: return getComponentManager();
            case 11: return getComponentManager();
            case 12: return getComponentManager();
            case 13: return getComponentManager();
            case 14: return getComponentManager();
            case 15: return getComponentManager();
            case 16: return getComponentManager();
            case 17: return getComponentManager();
            default: return getComponentManager();
        }
    }

    /**
     * Returns the component held by the shared manager; if no earlier call built the manager, this
     * call builds it first.
     */
    @Override public final Object generatedComponent() {
        switch (variant) {
            case 0: return getComponentManager().generatedComponent();
            case 1: return getComponentManager().generatedComponent();
            case 2: return getComponentManager().generatedComponent();
            case 3: return getComponentManager().generatedComponent();
            case 4: return getComponentManager().generatedComponent();
            case 5: return getComponentManager().generatedComponent();
            case 6: return getComponentManager().generatedComponent();
            case 7: return getComponentManager().generatedComponent();
            case 8: return getComponentManager().generatedComponent();
            case 9: return getComponentManager().generatedComponent();
            case 10: return getComponentManager().generatedComponent();
            case 11: return getComponentManager().generatedComponent();
            case 12: return getComponentManager().generatedComponent();
            case 13: return getComponentManager().generatedComponent();
            case 14: return getComponentManager().generatedComponent();
            case 15: return getComponentManager().generatedComponent();
            case 16: return getComponentManager().generatedComponent();
            case 17: return getComponentManager().generatedComponent();
            default: return getComponentManager().generatedComponent();
        }
    }

    /**
     * Wraps the superclass's default factory with Hilt's activity factory, so view models Hilt
     * provides come from the activity component and others fall back to the wrapped factory.
     * super.getDefaultViewModelProviderFactory() is evaluated on each call, in every branch alike.
     */
    @Override public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 2: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 3: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 4: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 5: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 6: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 7: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 8: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 9: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 10: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 11: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 12: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 13: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 14: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 15: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 16: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 17: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default: return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * super.onCreate must run first: in androidx ComponentActivity that is where context-available
     * listeners, such as the one registered in the constructor, are dispatched, so that callback
     * has run before the holder lookup below.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        switch (variant) {
            case 0:
                super.onCreate(savedInstanceState);
                // Only an Application that implements GeneratedComponentManager takes this path;
                // otherwise the holder is never fetched and savedStateHandleHolder stays null for
                // the rest of the activity's life.
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    // The holder is given this activity's default view-model creation extras only
                    // while it reports itself invalid; a holder that is already valid keeps what
                    // it has.
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 1:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 2:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            // Id 3 traced: after super.onCreate, getComponentManager goes through
            // lazyComponentManager0 and that manager supplies the holder stored in the field.
            case 3:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 4:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 5:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 6:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 7:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 8:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 9:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 10:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 11:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 12:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            // Id 13 reaches the manager through lazyComponentManager10, the same helper as ids 0
            // to 2.
            case 13:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 14:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 15:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 16:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            case 17:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
            default:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
                    if (savedStateHandleHolder.isInvalid()) savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                }
                break;
        }
    }

    /**
     * super.onDestroy runs first, then the holder that onCreate stored is cleared; the null check
     * covers a non-Hilt application, where onCreate never assigned it.
     */
    @Override public void onDestroy() {
        switch (variant) {
            case 0:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 1:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 2:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 3:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 4:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 5:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 6:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 7:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 8:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 9:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 10:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 11:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 12:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 13:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 14:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 15:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 16:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            case 17:
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
            default:
                // Also reached by ids outside 0 to 17, which do the same as every numbered case.
                super.onDestroy();
                if (savedStateHandleHolder != null) savedStateHandleHolder.clear();
                break;
        }
    }

    /**
     * Opens the QR scanner for a recipient address. The scan comes back to onActivityResult under
     * request code 1, its text in the "QR_SCAN_CODE" extra. The scanner draws its own header, so
     * the title and subtitle are not passed on.
     */
    public void handleQrCodeSelection(String title, String subtitle) {
        // Explicit intent, so only QRScannerActivity can receive it.
        Intent intent = new Intent(this, QRScannerActivity.class);
        // Both extras carry the enum's getValue() result rather than the enum constant, under the
        // keys source and resultType.
        intent.putExtra("source", QrScanSource.ADDRESS_TEXT_FIELD.getValue());
        intent.putExtra("resultType", QrScanResultType.ADDRESS.getValue());
        startActivityForResult(intent, 1);
    }
}
