// Stand-in for a phone: boots the App from the manifest under Robolectric and drives its screens.
package com.evmusdt.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.client.android.Intents;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run through stubs/phone/run. System properties:
 * phone.open (an Activity class; empty opens the launcher), phone.extras ("key=value;key:int=3;key:bool=true;
 * key:long=5"), phone.steps ("type:id=text;click:id;tap:text[@n];menu:id;scan:text;go:id;country:cc;lock:pin;passcode:text;back;wait:ms;print", separated
 * by ';'), phone.out
 * (folder for the PNG pictures). Each print writes the visible screen as text and as a PNG.
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Phone {

    private ActivityController<? extends Activity> controller;
    /** The screens below the one shown, which a finished screen goes back to. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
    private Activity current;
    private int pictures;
    /** The camera scanner the shown screen started; a scan step answers it. */
    private Intent scanner;
    /** Toasts shown since the last print, and how many were counted. */
    private final List<String> toasts = new ArrayList<>();
    private int toastsSeen;
    private Bitmap frame;
    private boolean following;
    /** The screen-lock PIN set by a lock step; null while the device has no lock. */
    private String devicePin;
    /** The URL each web view last loaded. */
    private final java.util.Map<WebView, String> pages = new java.util.WeakHashMap<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        networkUp(context);
        String open = System.getProperty("phone.open", "");
        Intent intent = open.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, open);
        for (String extra : split(System.getProperty("phone.extras", ""))) {
            putExtra(intent, extra);
        }
        show(intent);
        String steps = System.getProperty("phone.steps", "");
        for (String step : split(steps.isEmpty() ? "wait:500;print" : steps)) {
            perform(step);
            follow();
        }
    }

    /**
     * The phone is online as a device on Wi-Fi is: its network is validated, which WorkManager's
     * network constraints ask for, so work runs when it is due.
     */
    private static void networkUp(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
            // The network now satisfies the callbacks that ask for the internet: Android tells them it is available.
            callback.onAvailable(network);
        }
    }

    private void perform(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "type": {
                String id = arg.substring(0, arg.indexOf('='));
                // An input widget that wraps its text field gets the text in that field.
                View field = textField(find(id));
                ((TextView) field).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "click":
                find(arg).performClick();
                break;
            case "tap":
                tap(arg);
                break;
            case "menu":
                menu(arg);
                break;
            case "scan":
                // "{dapp}" in the text is a new pairing URI of the dapp stand-in on the WalletConnect relay.
                scan(arg.contains("{dapp}") ? arg.replace("{dapp}", Dapp.pair()) : arg);
                break;
            case "go": {
                // The keyboard's action key in the field: what the field asks for, else Done.
                TextView field = (TextView) textField(find(arg));
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            case "lock":
                // The user sets a screen-lock PIN in the system settings: the device is secure.
                devicePin = arg;
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
                break;
            case "passcode": {
                // Typed into the system's credential screen, which checks it against the device PIN.
                boolean right = !arg.isEmpty() && arg.equals(devicePin);
                System.out.println("== system credential screen: passcode " + (right ? "accepted" : "refused"));
                if (right) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else {
                    ShadowBiometricPrompt.failCurrentSessionOnce();
                }
                break;
            }
            case "country":
                // The mobile network the phone is on, as its SIM reports it.
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso(arg);
                break;
            case "back":
                if (scanner != null) {
                    // Back on the camera screen cancels the scan.
                    Intent started = scanner;
                    scanner = null;
                    shadowOf(current).receiveResult(started, Activity.RESULT_CANCELED, null);
                } else if (top() != current.getWindow().getDecorView()) {
                    // Back goes to the popup or dialog on top first, which closes.
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    current.onBackPressed();
                }
                break;
            case "grant":
                // The user allows a permission in the system settings (notifications, for one).
                shadowOf(current.getApplication()).grantPermissions(arg);
                break;
            case "notification": {
                // A tap on the newest notification in the shade: its content intent opens on top.
                java.util.List<android.app.Notification> posted = shadowOf((android.app.NotificationManager)
                        current.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                if (posted.isEmpty()) {
                    System.out.println("== notification none");
                    break;
                }
                // The shade lists every one posted, oldest first; one without a content intent opens nothing.
                for (android.app.Notification shown : posted) {
                    System.out.println("== notification " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + ": " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                }
                android.app.Notification newest = posted.get(posted.size() - 1);
                if (newest.contentIntent != null) {
                    stack.push(controller);
                    show(shadowOf(newest.contentIntent).getSavedIntent());
                }
                break;
            }
            case "pull": {
                // The finger drags the view down from its top and lets go: a pull to refresh. The spinner's
                // animation runs as the frames are drawn, and its end starts the refresh, as on a device.
                View view = find(arg);
                org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
                long t = android.os.SystemClock.uptimeMillis();
                int[] ys = {10, 40, 1000, 1000};
                int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                        android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
                for (int i = 0; i < ys.length; i++) {
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50L * i, actions[i], 50, ys[i], 0));
                }
                org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
                break;
            }
            case "link": {
                // Another app opens the link: the system starts the exported screen whose intent
                // filter takes it, on top of the one shown.
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE);
                android.content.pm.ResolveInfo taker = current.getPackageManager().resolveActivity(view, 0);
                if (taker == null || !taker.activityInfo.exported) {
                    System.out.println("== no app opens " + arg);
                    break;
                }
                stack.push(controller.pause().stop());
                show(view.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
                break;
            }
            case "crash": {
                // The app fails on one of its threads: the uncaught exception reaches the default handler
                // the app installed, as on a device just before the system ends the app.
                Thread failing = new Thread(() -> {
                    throw new IllegalStateException(arg);
                }, "worker");
                failing.start();
                failing.join();
                System.out.println("== app thread " + failing.getName() + " failed: " + arg);
                break;
            }
            case "script": {
                // The page's script runs, as a device's engine would run it: the shown web view's page, given as
                // data, finishes loading (its client hears it); then the script makes the call given as
                // NAME.METHOD(ARGUMENT) on the object the app gave the page by that name, and what the app
                // evaluates back into the page (within 15 s) is printed.
                WebView web = webViews(current).stream().filter(View::isShown).findFirst().orElse(null);
                org.robolectric.shadows.ShadowWebView engine = shadowOf(web);
                String before = engine.getLastEvaluatedJavascript();
                String page = "data:" + System.identityHashCode(engine.getLastLoadDataWithBaseURL());
                if (engine.getLastLoadDataWithBaseURL() != null && !page.equals(pages.put(web, page)) && engine.getWebViewClient() != null) {
                    engine.getWebViewClient().onPageFinished(web, "about:blank");
                }
                if (!arg.isEmpty()) {
                    before = engine.getLastEvaluatedJavascript();
                    Object bridge = engine.getJavascriptInterface(arg.substring(0, arg.indexOf('.')));
                    bridge.getClass().getMethod(arg.substring(arg.indexOf('.') + 1, arg.indexOf('(')), String.class)
                            .invoke(bridge, arg.substring(arg.indexOf('(') + 1, arg.lastIndexOf(')')));
                }
                for (int i = 0; i < 150 && java.util.Objects.equals(before, engine.getLastEvaluatedJavascript()); i++) {
                    waitFor(100);
                }
                System.out.println("== page gets: " + (java.util.Objects.equals(before, engine.getLastEvaluatedJavascript())
                        ? "nothing" : engine.getLastEvaluatedJavascript()));
                break;
            }
            case "dapp": {
                // The page's script, which the web view here does not run: ARG is a request as the page's
                // provider posts it (JSON: id, method, params) to the wallet's bridge object; what the wallet
                // evaluates back into the page is printed. An empty ARG prints what the page got last.
                WebView page = webViews(current).stream()
                        .filter(view -> shadowOf(view).getJavascriptInterface("walletBridge") != null).findFirst().orElse(null);
                Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface("walletBridge");
                if (bridge == null) {
                    throw new IllegalStateException("no web view with the wallet's bridge on " + current.getClass().getName());
                }
                String before = shadowOf(page).getLastEvaluatedJavascript();
                if (!arg.isEmpty()) {
                    System.out.println("== page asks: " + arg);
                    java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
                    post.setAccessible(true);
                    post.invoke(bridge, arg);
                    waitFor(0);
                }
                String got = shadowOf(page).getLastEvaluatedJavascript();
                if (arg.isEmpty() || got != null && !got.equals(before)) {
                    System.out.println("== page gets: " + got);
                }
                break;
            }
            case "wait":
                waitFor(arg.isEmpty() ? 500 : Long.parseLong(arg));
                break;
            case "print":
                print();
                break;
            case "clipboard": {
                // The user pastes somewhere: what the clipboard holds.
                android.content.ClipboardManager clipboard = current.getSystemService(android.content.ClipboardManager.class);
                System.out.println("== clipboard \"" + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : "") + "\"");
                break;
            }
            case "share": {
                // The user taps TEXT (when given) and the system's share sheet opens: it shows the text it offers
                // the apps; one picked, the text is sent and the user comes back to the screen that asked.
                if (!arg.isEmpty()) {
                    tap(arg);
                }
                Intent chooser = shadowOf(current).peekNextStartedActivity();
                if (chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
                    shadowOf(current).getNextStartedActivity();
                } else {
                    chooser = null;
                }
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = null;
                for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
                    forResult = Intent.ACTION_CHOOSER.equals(started.intent.getAction()) ? started : forResult;
                }
                chooser = forResult != null ? forResult.intent : chooser;
                if (chooser != null) {
                    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("== share sheet \"" + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" ("
                            + send.getType() + "): " + send.getStringExtra(Intent.EXTRA_TEXT));
                }
                if (forResult != null) {
                    shadowOf(current).receiveResult(forResult.intent, Activity.RESULT_OK, null);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        waitFor(0);
    }

    private static View textField(View view) {
        if (view instanceof TextView || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = textField(((ViewGroup) view).getChildAt(i));
            if (inner instanceof android.widget.EditText) {
                return inner;
            }
        }
        return view;
    }

    /**
     * Background threads get real time to run; the main looper runs what they posted, a screen
     * that opens or closes meanwhile is followed, and the shown window is drawn, as on a device.
     */
    private void waitFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!following) {
                following = true;
                try {
                    follow();
                } finally {
                    following = false;
                }
            }
            drawFrame();
            if (current != null) {
                loadPages(current.getWindow().getDecorView());
            }
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
            if (millis > 0) {
                Thread.sleep(50);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** An Activity that the current one started becomes the screen shown. */
    private void follow() throws Exception {
        if (current == null) {
            return;
        }
        // A recreated Activity is a new instance behind the same controller.
        current = controller.get();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() == null && Intent.ACTION_VIEW.equals(next.getAction())) {
            // A link for another app, or a web link for the phone's browser: the phone shows which one the screen opened.
            String scheme = next.getData() == null ? "" : String.valueOf(next.getData().getScheme());
            System.out.println((scheme.startsWith("http") ? "== browser opens " : "== link opened ") + next.getDataString());
        }
        if (next != null && (Intents.Scan.ACTION.equals(next.getAction()) || next.getComponent() != null
                && next.getComponent().getClassName().startsWith("com.journeyapps.barcodescanner."))) {
            // The camera is the one part the phone is not: the scanner waits for a scan step.
            scanner = next;
            System.out.println("== camera scanner open (a scan step answers it)");
        } else if (next != null && next.getComponent() != null) {
            // The screen below goes to the background, as a device stops it.
            stack.push(controller.pause().stop());
            show(next);
        } else if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getName() + " finished");
            if (!stack.isEmpty()) {
                // Back to the screen below, which gets the finished screen's result.
                int resultCode = shadowOf(current).getResultCode();
                Intent resultData = shadowOf(current).getResultIntent();
                Intent started = current.getIntent();
                controller = stack.pop().restart();
                current = controller.get();
                System.out.println("== back to " + current.getClass().getName());
                try {
                    shadowOf(current).receiveResult(started, resultCode, resultData);
                } catch (RuntimeException notForResult) {
                    // It was started without asking for a result.
                }
                controller.resume();
                waitFor(0);
                follow();
            }
        }
    }

    /** A device draws the shown window every frame; views that wait for a layout or a draw go on. */
    private void drawFrame() {
        if (current == null) {
            return;
        }
        // A screen recreated meanwhile (a currency or locale change) is the controller's new instance.
        current = controller.get();
        View root = top();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.getViewTreeObserver().dispatchOnPreDraw();
        // Each frame is drawn at the clock's time, as the device's frame time, so view animations run on.
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                "mDrawingTime", android.os.SystemClock.uptimeMillis());
        root.draw(new Canvas(frame));
    }

    /**
     * The web engine: a URL a web view was given is fetched from its server once, and the view's
     * clients hear the page's title and that it finished, as a device's engine tells them.
     */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put(web, url))) {
                String title = url;
                try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                    java.util.regex.Matcher tag = java.util.regex.Pattern.compile("<title>(.*?)</title>",
                            java.util.regex.Pattern.DOTALL).matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                    title = tag.find() ? tag.group(1).trim() : url;
                } catch (java.io.IOException e) {
                    System.out.println("== web page " + url + " not loaded: " + e);
                }
                if (shadowOf(web).getWebChromeClient() != null) {
                    shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
                }
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Taps the Nth view (from 1) of the top window that shows the text, as a finger does: the touch
     * goes to the view or its nearest clickable parent (a list's row to the list), and a disabled
     * one takes it and does nothing.
     */
    private void tap(String arg) {
        int at = arg.lastIndexOf('@');
        int n = at > 0 && arg.substring(at + 1).matches("\\d+") ? Integer.parseInt(arg.substring(at + 1)) : 1;
        String text = at > 0 && arg.substring(at + 1).matches("\\d+") ? arg.substring(0, at) : arg;
        List<View> shown = new ArrayList<>();
        collect(top(), text, shown);
        if (shown.size() < n && scrollTo(top(), text)) {
            shown.clear();
            collect(top(), text, shown);
        }
        if (shown.size() < n) {
            throw new IllegalArgumentException("no view shows \"" + text + "\"" + (n > 1 ? " " + n + " times" : "")
                    + " on " + current.getClass().getName());
        }
        View target = shown.get(n - 1);
        while (!target.isClickable() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            System.out.println("== not tapped: \"" + text + "\" is disabled");
        } else if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
    }

    /** Scrolls a list with a row showing TEXT below the fold to that row, as a finger does. */
    private boolean scrollTo(View view, String text) {
        if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getAdapter() != null) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.setSelection(i);
                    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                    return true;
                }
            }
        }
        // A pager's own pages are swiped sideways, not scrolled.
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null
                && !(view.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) {
            androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) view;
            List<View> found = new ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getItemCount() && found.isEmpty(); i++) {
                rows.scrollToPosition(i);
                rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
                collect(rows, text, found);
            }
            if (!found.isEmpty()) {
                return true;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrollTo(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void collect(View view, String text, List<View> shown) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, shown);
            }
        }
    }

    /** Shown and not beside the window (another page of a pager); below it is what a scroll reaches. */
    private static boolean onScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int width = view.getRootView().getWidth();
        if (width == 0) {
            return true;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Robolectric's web view measures zero wide; its place alone says whether it is on screen.
        if (view instanceof WebView && view.getWidth() == 0) {
            return at[0] >= 0 && at[0] < width;
        }
        return at[0] < width && at[0] + view.getWidth() > 0;
    }

    /** Presses an options-menu item as a finger does on the app bar or in its overflow. */
    private void menu(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        List<Toolbar> toolbars = new ArrayList<>();
        toolbars(current.getWindow().getDecorView(), toolbars);
        // A toolbar holds its own menu, and the Activity's when it is the app bar.
        for (Toolbar toolbar : toolbars) {
            MenuItem item = id == 0 ? null : toolbar.getMenu().findItem(id);
            if (item != null) {
                if (!item.isVisible() || !item.isEnabled()) {
                    System.out.println("== menu item " + idName + " is not shown or disabled");
                } else {
                    toolbar.getMenu().performIdentifierAction(id, 0);
                }
                return;
            }
        }
        MenuBuilder menu = new MenuBuilder(current);
        current.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        current.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = id == 0 ? null : menu.findItem(id);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + idName + " on " + current.getClass().getName());
        }
        if (!item.isVisible() || !item.isEnabled()) {
            System.out.println("== menu item " + idName + " is not shown or disabled");
        } else {
            current.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
    }

    /** The screen's web views, outermost first. */
    private static List<WebView> webViews(Activity activity) {
        List<WebView> found = new ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof WebView) {
                found.add((WebView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    private static void toolbars(View view, List<Toolbar> found) {
        if (view instanceof Toolbar) {
            found.add((Toolbar) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toolbars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The camera reads the text: the scanner hands it back as its result, as zxing's capture screen does. */
    private void scan(String text) {
        if (scanner == null) {
            throw new IllegalStateException("no camera scanner is open on " + current.getClass().getName());
        }
        Intent started = scanner;
        scanner = null;
        Intent result = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, text)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(current).receiveResult(started, Activity.RESULT_OK, result);
    }

    private void show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        System.out.println("== opened " + type.getName());
        waitFor(0);
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = id == 0 ? null : top().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + current.getClass().getName());
        }
        return view;
    }

    /** The window on top: a popup or a dialog that shows, else the Activity's own. */
    private View top() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View popup = windows.getRootView(names[i]);
            if (names[i].startsWith("PopupWindow") && popup != null && popup.isShown()) {
                return popup;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private void print() throws Exception {
        View root = current.getWindow().getDecorView();
        View top = top();
        // A dialog of this screen that a later one (a progress) opened and closed above shows again.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; top == root && i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == current && shown.get(i).isShowing()) {
                top = shown.get(i).getWindow().getDecorView();
            }
        }
        System.out.println("== screen " + current.getClass().getName());
        print(root, "");
        if (top != root) {
            System.out.println("== dialog");
            print(top, "");
        }
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
            System.out.println("== system credential screen \"" + ShadowBiometricPrompt.getCurrentPrompt().getTitle()
                    + "\" asks for the device PIN (a passcode step answers it)");
        }
        for (String toast : toasts) {
            System.out.println("== toast \"" + toast + "\"");
        }
        toasts.clear();
        File folder = new File(System.getProperty("phone.out", "target/phone"));
        folder.mkdirs();
        int width = root.getWidth() > 0 ? root.getWidth() : 360;
        int height = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != root) {
            // The dialog is drawn centred over a dimmed screen, as the phone shows it.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File(folder, "screen-" + (++pictures) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + png.getAbsolutePath());
    }

    private void print(View view, String indent) {
        if (!onScreen(view)) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids made at run time (View.generateViewId) name no resource.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamedId) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            line.append(" error=\"").append(((TextView) view).getError()).append('"');
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getError() != null) {
            line.append(" error=\"").append(((TextInputLayout) view).getError()).append('"');
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            line.append(" url=\"").append(shadowOf((WebView) view).getLastLoadedUrl()).append('"');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" (checked)");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view.isFocused()) {
            line.append(" (focused)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void putExtra(Intent intent, String extra) {
        int eq = extra.indexOf('=');
        String key = extra.substring(0, eq);
        String value = extra.substring(eq + 1);
        String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "string";
        key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
        switch (type) {
            case "int":
                intent.putExtra(key, Integer.parseInt(value));
                break;
            case "long":
                intent.putExtra(key, Long.parseLong(value));
                break;
            case "bool":
                intent.putExtra(key, Boolean.parseBoolean(value));
                break;
            default:
                intent.putExtra(key, value);
        }
    }

    private static String[] split(String list) {
        return list.isEmpty() ? new String[0] : list.split(";");
    }
}
