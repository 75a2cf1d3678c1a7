/*
 * One adapter whose constructor fixes a kind and a target object, and every method casts target to
 * the type it needs, so each method works only on an instance built for it. As an encoder it
 * writes ASN.1 identifiers, lengths and contents to an OutputStream, with size helpers that match
 * those writers, and protobuf-style fields through a CodedOutput. As a binding tracker it keeps
 * service connections in a ConcurrentHashMap, and getInstance shares one such instance. The rest
 * are UI callbacks for menus, list adapters, window insets, transaction signing, mnemonic handling
 * and price display, and kind picks the branch when one callback serves several screens.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarAccess;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.analytics.ActionSheetMode;
import com.taltalor.app.ui.BitcoinMarketActivity;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.evmusdt.wallet.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayoutAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class CallbackAdapter2 implements ItemSelectionListener, ActionModeListener, SignAuthenticationCallback, PageChangeListener, OnApplyWindowInsetsListener, TokenUpdateListener, AnalyticsListener, PriceListener, MultiChainMnemonicCallback, MenuItemSelectionListener, ProgressListener {
    public static final Object mainLock = new Object();
    public static final String[] SUPPORTED_LOCALES = new String[]{"en", "zh", "es", "fr", "vi", "my", "id"};
    public static volatile CallbackAdapter2 instance = null;
    public static final Object instanceLock = new Object();

    /**
     * Its type depends on the constructor and kind. A method called on an instance whose target
     * has another type fails with ClassCastException.
     */
    public Object target;

    /**
     * Fixed at construction. onError, onMnemonic and onApplyWindowInsets branch on it, and the int
     * constructor uses it to choose what target holds.
     */
    public final int kind;

    /** Set by TaskCanceller; a cancelled task counts as done, so cancelling twice does nothing. */
    public volatile boolean cancelled;

    /** Whether the work this adapter stands for has ended, so there is nothing left to cancel. */
    public boolean isDone() {
        return cancelled;
    }

    /**
     * Kind 3 uses this when the descriptor-based factory cannot be loaded or invoked by
     * reflection.
     */
    public static final BasicSchemaFactory DEFAULT_FACTORY = new BasicSchemaFactory(1);
    public static CallbackAdapter2 fallbackInstance;

    /**
     * General constructor for the callback roles: target is the screen, view or helper that the
     * callbacks act on, and kind selects the branch, for example 20 for the send screen or 13 for
     * the app bar.
     */
    public CallbackAdapter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds target from kind alone: 3 gives a composite schema factory, 4 a Vector for
     * addElement, 6 a node provider chosen by SDK level, 16 nothing (target stays null), 17 an
     * entry table, and any other kind a ConcurrentHashMap for the service-binding tracker.
     */
    public CallbackAdapter2(int id) {
        this.kind = id;
        switch (kind) {
            case 3:
                SchemaInfoFactory factory;
                try {
                    // The descriptor-based factory is looked up by class name through its static
                    // getInstance. Any exception, including the class being absent, falls back to
                    // DEFAULT_FACTORY.
                    Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
                    Method method = clazz.getDeclaredMethod("getInstance");
                    factory = (SchemaInfoFactory) method.invoke(null, (Object[]) null);
                } catch (Exception e) {
                    factory = DEFAULT_FACTORY;
                }
                // The generated-message factory is listed first, ahead of whichever factory was
                // chosen above.
                CompositeSchemaInfoFactory composite = new CompositeSchemaInfoFactory();
                SchemaInfoFactory[] factories =
                        new SchemaInfoFactory[]{
                                BasicSchemaFactory.GENERATED,
                                factory
                        };
                composite.factories = factories;
                Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                this.target = composite;
                return;
            case 4:
                this.target = new Vector();
                return;
            case 6:
                // API 26 and above get NodeProviderApi26. Both variants receive this adapter.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new NodeProviderApi26(this);
                } else {
                    this.target = new NodeProviderLegacy(this);
                }
                return;
            case 16:
                return;
            case 17:
                this.target = EntryTable.of(DefaultEntries.ALL);
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * Links the output and this adapter both ways. writeGroupField and writeMessageField pass
     * output.adapter to the schema, so they reach this instance. A null output throws before any
     * link is made.
     */
    public CallbackAdapter2(CodedOutput output) {
        this.kind = 29;
        java.util.Objects.requireNonNull(output, "output");
        this.target = output;
        output.adapter = this;
    }

    /**
     * Throws IllegalArgumentException for a null keysetName before the context is used. target
     * ends up as the builder's keyset store.
     */
    public CallbackAdapter2(KeysetStoreBuilder builder) {
        this.kind = 0;
        Context context = (Context) builder.context;
        String keysetName = (String) builder.keysetName;
        String prefFileName = (String) builder.prefFileName;

        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }

        Context applicationContext = context.getApplicationContext();

        // A named preferences file is opened in private mode (0). Without a name, the default
        // shared preferences are used.
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }

        this.target = (KeysetStore) builder.keysetStore;
    }

    /** Size of a DER length field: one byte below 128, else a count byte plus the value bytes. */
    public static int computeVarint32Size(int bytes) {
        if (bytes < 128) {
            return 1;
        }
        // Long form is one count byte plus one byte per 8 bits of value. For example, 200 gives 2
        // and 300 gives 3, which matches what writeRawVarint32 emits.
        int size = 2;
        while (true) {
            bytes >>>= 8;
            if (bytes == 0) {
                return size;
            }
            size++;
        }
    }

    /**
     * Total size of a primitive element: length field plus content bytes, plus one identifier byte
     * when z is set, mirroring writeBytesWithTag. For example, 200 content bytes with z give 2 +
     * 200 + 1 = 203.
     */
    public static int computeTagSize(int bytes, boolean z) {
        int size = computeVarint32Size(bytes);

        if (z) {
            size++;
        }

        return size + bytes;
    }

    /** Size of a tag number: one byte below 31, else one more byte per 7 bits. */
    public static int computeVarint31Size(int bytes) {
        if (bytes < 31) {
            return 1;
        }
        // For example, 31 and 127 give 2, while 128 and 200 give 3, the same counts that
        // writeTaggedLength writes.
        int size = 2;
        while (true) {
            bytes >>>= 7;
            if (bytes == 0) {
                return size;
            }
            size++;
        }
    }

    /**
     * Both stream factories wrap target, so they need an instance whose target is an OutputStream.
     */
    public TreeVisitor newCodedStream()
    {
        return new TreeVisitor((OutputStream) target, 5);
    }

    public LegacyStream newLegacyStream()
    {
        return new LegacyStream((OutputStream) target, 5);
    }

    /**
     * Lazily creates the shared kind-1 instance, whose target is a ConcurrentHashMap, using
     * double-checked locking. Because instance is volatile, a thread that sees it non-null also
     * sees its constructed fields.
     */
    public static CallbackAdapter2 getInstance() {
        if (CallbackAdapter2.instance == null) {
            synchronized (instanceLock)
            {
                if (CallbackAdapter2.instance == null) {
                    instance = new CallbackAdapter2(1);
                }
            }
        }
        CallbackAdapter2 result = instance;
        Checks.checkNotNull(result);
        return result;
    }

    /**
     * Needs a kind-4 instance, whose target is the Vector.
     */
    public void addElement(Asn1Encodable element) {
        ((Vector) target).addElement(element);
    }

    public NodeInfo createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfo findFocusedNode(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Prefers user_locale_pref. When that is missing or empty, it falls back to the locale
     * preference and then to the device language. target must be a TokenStore.
     */
    public String getUserLocale() {
        TokenStore localePrefs = (TokenStore) this.target;
        String string = localePrefs.prefs.getString("user_locale_pref", "");
        if (TextUtils.isEmpty(string))
        {
            string = localePrefs.prefs.getString("locale", Locale.getDefault().getLanguage());
        }

        return string;
    }

    public void writeRawByte(int i) throws IOException {
        ((OutputStream)target).write(i);
    }

    public void writeRawBytes(byte[] bArr, int i, int i2) throws IOException {
        ((OutputStream)target).write(bArr, i, i2);
    }

    /**
     * Protobuf-style length-delimited field: a tag with wire type 2, the byte count, then the
     * bytes. Only ArrayByteSequence is handled; any other sequence fails the cast.
     */
    public void writeBytesField(int i, ByteSequence sequence) {
        CodedOutput output = (CodedOutput) target;
        output.writeTag(i, 2);
        output.writeUInt32NoTag(sequence.size());
        ArrayByteSequence arraySequence = (ArrayByteSequence) sequence;
        // Writes size() bytes starting at the sequence's offset in its backing array.
        output.writeRaw(arraySequence.bytes, arraySequence.getOffset(), arraySequence.size());
    }

    /** Writes a DER length: short form below 128, else a count byte followed by big-endian bytes. */
    public void writeRawVarint32(int i) throws IOException {
        OutputStream outputStream = ((OutputStream)target);
        // Short form: a single byte holding the length itself.
        if (i < 128)
        {
            outputStream.write(i);
            return;
        }
        // Value bytes fill the array from the end, most significant first. An int needs at most
        // four bytes, which leaves slot 0 for the count byte. For example, 300 fills slots 3 and 4
        // with 0x01 0x2C.
        byte[] bArr = new byte[5];
        int index = 5;
        while (true) {
            index -= 1;
            bArr[index] = (byte) i;
            i >>>= 8;
            if (i == 0) {
                break;
            }
        }
        // The count byte has bit 7 set, so 300 gives 0x82 and the output is 0x82 0x01 0x2C, which
        // is 6 - index bytes starting just before the value bytes.
        bArr[index - 1] = (byte) (5 - index | 128);
        outputStream.write(bArr, index - 1, 6 - index);
    }

    /**
     * Encodes each element in order through its primitive form, always passing true so that each
     * writes its identifier byte.
     */
    public void writeMessages(Asn1Encodable[] objects) throws IOException
    {
        for (Asn1Encodable object : objects)
        {
            object.toPrimitive().encode(this, true);
        }
    }

    /**
     * Writes the identifier (only when z), then the length, then the content. computeTagSize gives
     * the same total.
     */
    public void writeBytesWithTag(int i, byte[] bArr, boolean z) throws IOException
    {
        writeRawVarint31Tag(i, z);
        writeRawVarint32(bArr.length);
        writeRawBytes(bArr, 0, bArr.length);
    }

    /**
     * Constructed element with indefinite length: after the optional identifier, 0x80 opens the
     * contents and two zero bytes close them, so no length has to be known in advance.
     */
    public void writeGroup(boolean z, int i, Asn1Encodable[] objects) throws IOException
    {
        writeRawVarint31Tag(i, z);
        writeRawByte(128);
        writeMessages(objects);
        writeRawByte(0);
        writeRawByte(0);
    }

    /**
     * Protobuf-style group: a start-group tag (wire type 3), the message written by the schema
     * through output.adapter, then an end-group tag (wire type 4) with the same field number.
     * Needs a target built by the CodedOutput constructor.
     */
    public void writeGroupField(int i, Object obj, ProtoSchema schema)
    {
        CodedOutput output = (CodedOutput) target;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.adapter);
        output.writeTag(i, 4);
    }

    /** Writes an identifier byte, using the high-tag-number form for tags of 31 and above. */
    public void writeTaggedLength(int i, int i2) throws IOException
    {
        OutputStream outputStream = ((OutputStream)target);
        // Tags below 31 fit in the low five bits of one identifier byte, together with the class
        // and form bits carried in i.
        if (i2 < 31) {
            outputStream.write(i | i2);
            return;
        }
        // High-tag form: base-128 digits are written backwards from slot 5, every digit but the
        // last with bit 7 set, then an identifier with all five low bits set. For example, tag 200
        // becomes i|0x1F, 0x81, 0x48.
        byte[] bArr = new byte[6];
        int index = 5;
        bArr[5] = (byte) (i2 & 127);
        while (i2 > 127) {
            i2 >>>= 7;
            index--;
            bArr[index] = (byte) (128 | i2 & 127);
        }
        index--;
        bArr[index] = (byte) (i | 31);
        outputStream.write(bArr, index, 6 - index);
    }

    /**
     * Writes i as one identifier byte only when z is set. With false, callers emit length and
     * contents without an identifier.
     */
    public void writeRawVarint31Tag(int i, boolean z) throws IOException {
        if (z) {
            writeRawByte(i);
        }
    }

    /**
     * Length-delimited message: a tag with wire type 2, the serialized size from the schema, then
     * the body through output.adapter. Unlike writeGroupField, the size must be computed before
     * the body is written.
     */
    public void writeMessageField(int i, Object obj, ProtoSchema schema)
    {
        CodedOutput output = (CodedOutput) target;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(i, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, output.adapter);
    }

    /**
     * Both message writers call encode with true and pass this adapter as the writer.
     */
    public void writeMessage(PayloadResult value) throws IOException {
        value.encode(this, true);
    }

    public void writeMessagesArray(PayloadResult[] values) throws IOException {
        for (PayloadResult value : values) {
            value.encode(this, true);
        }
    }

    /**
     * A tracked connection is unbound through its stored value, and the finally block removes it
     * from the map even if unbindService throws. Wrapped or untracked connections are unbound
     * directly. target must be the ConcurrentHashMap.
     */
    public void unbindService(Context context, ServiceConnection serviceConnection) {
        ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = (ConcurrentHashMap<ServiceConnection, ServiceConnection>) target;
        if (!(serviceConnection instanceof WrappedServiceConnection) && connections.containsKey(serviceConnection)) {
            try {
                ServiceConnection connection = connections.get(serviceConnection);
                try {
                    context.unbindService(connection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // already unbound
                }
            } finally {
                connections.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // already unbound
        }
    }

    /**
     * Refuses to bind to a component whose package is stopped. It records a non-wrapped connection
     * before binding so that unbindService can find it. A failed or throwing bind drops the record
     * again; remove(key, value) drops it only while it still maps to this connection.
     */
    public boolean bindServiceTracked(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = (ConcurrentHashMap<ServiceConnection, ServiceConnection>)target;
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 is the "stopped package" application flag
                stopped = (context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found counts as not stopped, so binding is still
                // attempted.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        boolean bound;
        if (!(serviceConnection instanceof WrappedServiceConnection)) {
            // putIfAbsent keeps the first registered instance. The warning appears only when an
            // equal but distinct connection is already present, so binding the same object twice
            // is silent.
            ServiceConnection colluterService = connections.putIfAbsent(serviceConnection, serviceConnection);
            if (colluterService != null && serviceConnection != colluterService) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }

            if (executor == null)
            {
                executor = null;
            }

            try {
                // The executor overload is available from API 29. Below that, or without an
                // executor, the flags overload is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null)
                {
                    bound = context.bindService(intent, i, executor, serviceConnection);
                }
                else
                {
                    bound = context.bindService(intent, serviceConnection, i);
                }
            } catch (Throwable e) {
                connections.remove(serviceConnection, serviceConnection);
                throw e;
            }

            // A false result means no binding exists, so the record is dropped and false is
            // returned.
            if (!bound) {
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            // Wrapped connections are bound the same way but are never recorded in the map.
            if (executor == null)
            {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null)
            {
                bound = context.bindService(intent, i, executor, serviceConnection);
            }
            else
            {
                bound = context.bindService(intent, serviceConnection, i);
            }
        }
        return bound;
    }

    /**
     * Kind 20 clears the send screen's loading state and shows the error, or the unlock-failed
     * text when error is null or blank. Every other kind ends the wallet screen's balance refresh
     * with the error.
     */
    @Override
    public void onError(String error) {
        switch (kind) {
            case 20:
                BitcoinSendActivity activity = (BitcoinSendActivity) target;
                activity.setLoading("", false);
                activity.setStatus(error == null || error.trim().isEmpty() ? activity.getString(R.string.bitcoin_send_unlock_failed) : error);
                break;
            default:
                BitcoinWalletActivity.finishBalanceRefresh((BitcoinWalletActivity) target, error);
                break;
        }
    }

    @Override
    public void onProgress(int progress, float etaSeconds) {

    }

    /**
     * Only checks that url is non-null; the update itself is not acted on.
     */
    @Override
    public void onTokenUpdated(boolean added, String url, String variant, List tokenIds, Long amount, long tokenDecimals, String detectorType) {
        NullChecks.checkNotNullParameter(url, "url");
    }

    /**
     * The list-change callbacks forward to the MultiTypeListAdapter target's notify methods with
     * the same positions and payload.
     */
    public void onItemRangeRemoved(int start, int count) {
        MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
        adapter.notifyItemRangeRemoved(start, count);
    }

    public void onItemRangeUpdated(int start, int count, Object payload) {
        MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
        adapter.notifyItemRangeChanged(start, count, payload);
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * The presenter's own menu is never reported as selected. Other menus are passed to the
     * presenter's callback, or get false when no callback is set.
     */
    @Override
    public boolean isItemSelected(androidx.appcompat.view.menu.MenuBuilder item) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) target;
        if (item == presenter.menu) {
            return false;
        } else {
            ItemSelectionListener listener = presenter.callback;
            if (listener != null) {
                return listener.isItemSelected(item);
            } else {
                return false;
            }
        }
    }

    public void onItemMoved(int count) {

    }

    public void onItemRangeChanged(int start, int count) {
        MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
        adapter.notifyItemRangeChanged(start, count);
    }

    /**
     * Cancels only the runnables that onMenuItemSelected posted with this menu as their token.
     */
    @Override
    public void onMenuItemCancelled(androidx.appcompat.view.menu.MenuBuilder item, MenuItem menuItem) {
        MenuPopup popup = (MenuPopup) target;
        Handler handler = popup.hoverHandler;
        handler.removeCallbacksAndMessages(item);
    }

    public void onItemRangeInserted(int start, int count) {
        MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
        adapter.notifyItemRangeInserted(start, count);
    }

    /**
     * For a submenu, closing its root menu first dismisses the whole menu chain before the
     * presenter's callback is told.
     */
    @Override
    public void onItemToggled(androidx.appcompat.view.menu.MenuBuilder item, boolean isChecked) {
        if (item instanceof androidx.appcompat.view.menu.SubMenuBuilder) {
            androidx.appcompat.view.menu.SubMenuBuilder subMenu = (androidx.appcompat.view.menu.SubMenuBuilder) item;
            subMenu.getRootMenu().close(false);
        }

        ItemSelectionListener listener = ((OverflowMenuPresenter) target).callback;
        if (listener != null) {
            listener.onItemToggled(item, isChecked);
        }
    }

    /**
     * Passes the click to the ActionMenuView's menu-item listener and returns its answer, or false
     * when no listener is set.
     */
    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.menu.MenuBuilder mode, MenuItem item) {
        ActionMenuView.OnMenuItemClickListener clickListener = ToolbarAccess.getMenuItemClickListener((ActionMenuView) target);
        if (clickListener != null) {
            // The toolbar's listener runs the provider search and then its own listener.
            boolean handled = clickListener.onMenuItemClick(item);
            if (handled) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Forwards the mode change to the menu-builder callback read from the ActionMenuView target,
     * if one is set.
     */
    @Override
    public void onDestroyActionMode(androidx.appcompat.view.menu.MenuBuilder mode) {
        androidx.appcompat.view.menu.MenuBuilder.Callback listener = ToolbarAccess.getMenuBuilderCallback((ActionMenuView) target);
        if (listener != null) {
            listener.onMenuModeChange(mode);
        }
    }

    /**
     * Kind 13 hands the insets to the app bar. Every other kind treats target as a sheet dialog
     * and returns the insets unchanged.
     */
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        switch (kind) {
            case 13:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                // Insets are kept only when the layout fits system windows. Otherwise null is
                // stored.
                // Redraw and relayout happen only when the stored insets change. The foreground is
                // drawn only with a status-bar foreground and a positive top inset.
                return AppBarLayoutAccess.onWindowInsetChanged(appBarLayout, insets);
            default:
                SheetDialog dialog = (SheetDialog) target;
                // The previous callback is removed before a new one is made, so repeated inset
                // passes do not pile up callbacks on the behavior.
                if (dialog.edgeToEdgeCallback != null) {
                    dialog.behavior.removeBottomSheetCallback(dialog.edgeToEdgeCallback);
                }
                // The new callback captures the current insets, the sheet view and the dialog
                // window.
                dialog.edgeToEdgeCallback = new SheetInsetsCallback(dialog.bottomSheet, insets);
                dialog.edgeToEdgeCallback.setWindow(dialog.getWindow());
                SheetInsetsCallback dialogBehavior = dialog.edgeToEdgeCallback;
                BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
                bottomSheetBehavior.addBottomSheetCallback(dialogBehavior);
                return insets;
        }
    }

    /**
     * Marks the action completed whatever the answer. When allowed, non-hardware wallets move the
     * function bar to state 4, the transaction modes send or sign the built transaction, and
     * notifyConfirm runs for every mode, including those that neither send nor sign. A refusal
     * restores the action buttons through cancelAuthentication.
     */
    @Override
    public void gotAuthorisation(boolean allowed) {
        ExpandableCard expandableCard = (ExpandableCard) target;
        TransactionActionHost host = expandableCard.actionHost;
        expandableCard.actionCompleted = true;
        if (allowed) {
            if (expandableCard.walletType != WalletType.HARDWARE) {
                expandableCard.functionBar.setState(4);
            }
            switch (expandableCard.mode) {
                case SEND_TRANSACTION_WC:
                case SEND_TRANSACTION:
                case SEND_TRANSACTION_DAPP:
                case SPEEDUP_TRANSACTION:
                case CANCEL_TRANSACTION:
                    host.sendTransaction(ExpandableCard.buildTransaction(expandableCard));
                    break;
                case SIGN_TRANSACTION:
                    host.signTransaction(ExpandableCard.buildTransaction(expandableCard));
                    break;
                default:
                    break;
            }

            host.notifyConfirm(expandableCard.mode.getValue());
        } else {
            cancelAuthentication();
        }
    }

    /**
     * Status 1 means success: the buttons are hidden, the bar goes to state 4, and the candidate
     * transaction is completed as a signature in SIGN_TRANSACTION mode or as a send otherwise. Any
     * other status is handed to a LogRunnable on the activity's UI thread.
     */
    @Override
    public void gotSignature(SignatureFromKey sig) {
        ExpandableCard expandableCard = (ExpandableCard) target;
        TransactionActionHost host = expandableCard.actionHost;
        if (sig.status == 1) {
            expandableCard.actionButtons.setVisibility(View.GONE);
            expandableCard.functionBar.setState(4);
            if (expandableCard.mode == ActionSheetMode.SIGN_TRANSACTION) {
                host.completeSignTransaction(expandableCard.candidateTransaction, sig);
            } else {
                host.completeSendTransaction(expandableCard.candidateTransaction, sig);
            }
        } else {
            expandableCard.activity.runOnUiThread(new LogRunnable(1, this, sig));
        }
    }

    /**
     * Kind 20 broadcasts from the send screen. Every other kind derives and stores the wallet's
     * Bitcoin keys.
     */
    @Override
    public void onMnemonic(String mnemonic) {
        switch (kind) {
            case 20:
                BitcoinSendActivity activity = (BitcoinSendActivity) target;
                PreviewResult preview = activity.previewResult;
                String selectedAddress = preview.a;
                long pending = activity.refreshTimestamp;
                long amount = preview.b;
                long fee = activity.getEffectiveFeeRate();
                boolean allowRbf = activity.inputsChangedFlag;
                // The mnemonic goes to a BroadcastTask on the background executor, together with
                // the preview's address and amount, the effective fee rate, refreshTimestamp and
                // inputsChangedFlag, so the work runs off the calling thread.
                activity.backgroundExecutor.execute(new BroadcastTask(activity, selectedAddress, mnemonic, pending, amount, fee, allowRbf));
                break;
            default:
                BitcoinWalletActivity activity2 = (BitcoinWalletActivity) target;
                try {
                    // Derives the account key from the mnemonic and the receive address at index 0
                    // from that key, then saves both under the wallet's address. It then resets
                    // rotationCount to 0 and refreshes the address views, the balance and the
                    // transactions from 0.
                    String accountKey = Bip84Derivation.mnemonicToExtendedKey(mnemonic);
                    String address = Bip84Derivation.deriveReceiveAddress(0, accountKey);
                    BitcoinPrefs.saveKeys(activity2, activity2.wallet.address, address, accountKey);
                    activity2.rotationCount = 0;
                    activity2.displayAddress = address;
                    activity2.cachedBalance = accountKey;
                    activity2.updateAddressViews();
                    activity2.refreshBitcoinBalance();
                    activity2.loadTransactions(0);
                } catch (RuntimeException e) {
                    BitcoinWalletActivity.finishBalanceRefresh(activity2, activity2.getString(R.string.bitcoin_derivation_failed));
                }
                break;
        }
    }

    /**
     * Cancels every pending hover runnable, finds the shown menu that owns item, and 200 ms later
     * runs a MenuItemRunnable with the next shown menu, or null when item's menu is last. Posting
     * with item as the token lets onMenuItemCancelled cancel it. A menu that is not currently
     * shown is ignored.
     */
    @Override
    public void onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder item, androidx.appcompat.view.menu.MenuItemImpl menuItem) {
        MenuPopup popup = (MenuPopup) target;
        Handler handler = popup.hoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList items = popup.showingMenus;
        int size = items.size();
        int i = 0;

        // Linear search that leaves i at the matching index, or -1 once all size entries have been
        // checked.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (item == ((ShownMenu) items.get(i)).menu) {
                break;
            }
            i++;
        }

        if (i == -1) {
            return;
        }

        int nextIndex = i + 1;
        ShownMenu nextItem = nextIndex < items.size() ? (ShownMenu) items.get(nextIndex) : null;
        MenuItemRunnable runnable = new MenuItemRunnable(this, nextItem, menuItem, item);
        handler.postAtTime(runnable, item,  SystemClock.uptimeMillis() + 200);
    }

    /**
     * Shows the current price, then the change from previousPrice. For example, 100 to 105 gives
     * +5.00% in the positive color, 100 to 95 gives -5.00% in the negative color, and no change
     * prints 0.00% in the positive color.
     */
    @Override
    public void onPriceChanged(PriceRange range, float previousPrice, float currentPrice) {
        BitcoinMarketActivity activity = (BitcoinMarketActivity) target;
        activity.priceView.setText(ProcessNameUtils.formatUsdPrice((double)currentPrice));
        // A zero or negative previous price would divide by zero or give a meaningless percentage,
        // so the change line is hidden instead.
        if (previousPrice <= 0.0f) {
            activity.priceChangeView.setVisibility(View.GONE);
            return;
        }
        double previousChange = (((double) currentPrice)-((double) previousPrice))/((double) previousPrice)*100.0d;
        String signPrefix = previousChange > 0.0d ? "+" : "";
        // Locale.US keeps a decimal point on every device locale. Only positive values get a sign
        // prefix, because negatives already carry a minus.
        String value = String.format(Locale.US, "%s%.2f%%", signPrefix, previousChange);
        String rangeLabel;
        int rangeInt = range.ordinal();
        // Ordinals 1, 2 and 4 map to the 7d, 30d and 1y labels. Every other ordinal, including 0
        // and 3, shows the 24h label.
        switch (rangeInt) {
            case 1:
                rangeLabel = activity.getString(R.string.price_range_7d);
                break;
            case 2:
                rangeLabel = activity.getString(R.string.price_range_30d);
                break;
            case 4:
                rangeLabel = activity.getString(R.string.price_range_1y);
                break;
            default:
                rangeLabel = activity.getString(R.string.price_range_24h);
                break;
        }
        activity.priceChangeView.setText(activity.getString(R.string.price_change_range, value, rangeLabel));
        activity.priceChangeView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, previousChange < 0.0d ? R.color.negative : R.color.positive));
        activity.priceChangeView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the unavailable text and hides the change line.
     */
    @Override
    public void onPriceUnavailable() {
        BitcoinMarketActivity activity = (BitcoinMarketActivity) target;
        activity.priceView.setText(R.string.price_unavailable);
        activity.priceChangeView.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar and shows the action buttons again. gotAuthorisation also calls this
     * when authorization is refused.
     */
    @Override
    public void cancelAuthentication() {
        ExpandableCard expandableCard = (ExpandableCard) target;
        expandableCard.functionBar.progressBar.setVisibility(View.GONE);
        expandableCard.actionButtons.setVisibility(View.VISIBLE);
    }
}
