// Stand-in for a phone: boots the App from the manifest under Robolectric and drives its screens.
package com.evmusdt.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run through stubs/phone/run. System properties:
 * phone.open (an Activity class; empty opens the launcher), phone.extras ("key=value;key:int=3;key:bool=true;
 * key:long=5"), phone.steps ("type:id=text;click:id;back;wait:ms;print", separated by ';'), phone.out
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

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
            case "back":
                current.onBackPressed();
                break;
            case "wait":
                waitFor(arg.isEmpty() ? 500 : Long.parseLong(arg));
                break;
            case "print":
                print();
                break;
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

    /** Background threads get real time to run; the main looper runs what they posted. */
    private void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Robolectric.flushForegroundThreadScheduler();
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
        if (next != null && next.getComponent() != null) {
            stack.push(controller);
            show(next);
        } else if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getName() + " finished");
            if (!stack.isEmpty()) {
                // Back to the screen below, which gets the finished screen's result.
                int resultCode = shadowOf(current).getResultCode();
                Intent resultData = shadowOf(current).getResultIntent();
                Intent started = current.getIntent();
                controller = stack.pop();
                current = controller.get();
                System.out.println("== back to " + current.getClass().getName());
                try {
                    shadowOf(current).receiveResult(started, resultCode, resultData);
                } catch (RuntimeException notForResult) {
                    // It was started without asking for a result.
                }
                waitFor(0);
                follow();
            }
        }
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
        System.out.println("== screen " + current.getClass().getName());
        print(root, "");
        if (top != root) {
            System.out.println("== dialog");
            print(top, "");
        }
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
        if (view.getVisibility() != View.VISIBLE) {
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
        if (!view.isEnabled()) {
            line.append(" (disabled)");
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
