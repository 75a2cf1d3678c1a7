package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji font configuration of the device's system font provider, with its metadata loader
 * reachable so the font can be loaded on an executor of the caller's choosing.
 */
public final class FontProviderConfig extends FontRequestEmojiCompatConfig {
    /** The action a font provider that serves the emoji font answers. */
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";
    public static final String EMOJI_FONT_QUERY = "emojicompat-emoji-font";

    public FontProviderConfig(Context context, FontRequest request) {
        super(context, request);
    }

    public EmojiCompat.MetadataRepoLoader getLoader() {
        return getMetadataRepoLoader();
    }

    /**
     * The configuration for the first system app that provides the emoji font, or null when the
     * device has none; only system apps are trusted to serve fonts.
     */
    public static FontProviderConfig find(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            List<byte[]> certificates = new ArrayList<>();
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName,
                        PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certificates.add(signature.toByteArray());
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName, EMOJI_FONT_QUERY,
                    Collections.singletonList(certificates));
            return new FontProviderConfig(context, request);
        }
        return null;
    }
}
