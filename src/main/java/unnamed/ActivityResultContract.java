package unnamed;

import com.journeyapps.barcodescanner.ScanOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.Map;

/**
 * The contracts the screens launch with, chosen by kind: 1 opens a document (input: the accepted
 * MIME types, result: its Uri or null), 5 scans a QR code (input: a {@link ScanOptions}, result: a
 * {@link WatchOnlyAddressResult} whose text is null when the scan was cancelled), and every other
 * kind starts the given Intent and returns its {@link ActivityResult}.
 */
public final class ActivityResultContract extends androidx.activity.result.contract.ActivityResultContract<Object, Object> {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 1: {
                String[] mimeTypes = (String[]) input;
                return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        .setType("*/*");
            }
            case 5: {
                // Same extras the scanner reads from its own options (prompt, beep, orientation).
                Intent intent = new Intent(context, CaptureActivity.class);
                intent.setAction(Intents.Scan.ACTION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                Bundle extras = new Bundle();
                for (Object entry : ((ScanOptions) input).getMoreExtras().entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    String key = (String) e.getKey();
                    Object value = e.getValue();
                    if (value instanceof Integer) {
                        extras.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        extras.putLong(key, (Long) value);
                    } else if (value instanceof Boolean) {
                        extras.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Double) {
                        extras.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        extras.putFloat(key, (Float) value);
                    } else if (value instanceof Bundle) {
                        extras.putBundle(key, (Bundle) value);
                    } else if (value != null) {
                        extras.putString(key, value.toString());
                    }
                }
                intent.putExtras(extras);
                return intent;
            }
            default:
                return (Intent) input;
        }
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 1:
                return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
            case 5: {
                String contents = resultCode == Activity.RESULT_OK && intent != null
                        ? intent.getStringExtra(Intents.Scan.RESULT) : null;
                return new WatchOnlyAddressResult(contents);
            }
            default:
                return new ActivityResult(resultCode, intent);
        }
    }
}
