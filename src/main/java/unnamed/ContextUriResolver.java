/*
 * Serves media-store URIs through one of two delegate resolvers. accepts() admits only media-store
 * URIs on Android 10 and later. buildLoadData() defers the choice of delegate to a MediaFetcher,
 * which makes the choice at load time. The fetcher then forwards loading, cancelling and cleanup
 * to the delegate's fetcher, and cancel may arrive before or during that hand-over.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads media-store URIs on Android 10 and later, where scoped storage decides how a file may be
 * read: with legacy storage the file is opened by its path through the file loader, otherwise the
 * URI itself goes to the URI loader (asking for the original, unredacted bytes when the app may
 * read media locations).
 */
public final class ContextUriResolver implements DataResolver {
    public final Context context;
    public final DataResolver fileDelegate;
    public final DataResolver uriDelegate;
    public final Class dataClass;

    public ContextUriResolver(Context context, DataResolver fileDelegate, DataResolver uriDelegate, Class dataClass) {
        // The application context is kept, not the caller's context, because the resolver outlives
        // a single load.
        this.context = context.getApplicationContext();
        this.fileDelegate = fileDelegate;
        this.uriDelegate = uriDelegate;
        this.dataClass = dataClass;
    }

    @Override
    public boolean accepts(Object model) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && model instanceof Uri
                && MediaStoreUtil.isMediaStoreUri((Uri) model);
    }

    @Override
    public LoadResult buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The cache key is the URI alone; width, height and options reach only the fetcher.
        return new LoadResult(new ObjectKey(uri), new MediaFetcher(this, uri, width, height, options));
    }

    /** Chooses the delegate when the load starts, then hands the load to the delegate's fetcher. */
    public static final class MediaFetcher implements DataFetcher<Object> {
        private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA};

        public final ContextUriResolver owner;
        public final Uri uri;
        public final int width;
        public final int height;
        public final Options options;
        /**
         * Both fields are volatile because cancel() and cleanup() can run on a thread other than
         * the one in loadData; each side must see the other's write.
         */
        private volatile boolean cancelled;
        private volatile DataFetcher<Object> delegate;

        public MediaFetcher(ContextUriResolver owner, Uri uri, int width, int height, Options options) {
            this.owner = owner;
            this.uri = uri;
            this.width = width;
            this.height = height;
            this.options = options;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            try {
                DataFetcher<Object> fetcher = buildDelegate();
                // Null means the chosen delegate returned no load data for the file or URI.
                if (fetcher == null) {
                    callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                    return;
                }
                // The delegate is published before the cancelled flag is checked. A concurrent
                // cancel() then either sees the delegate and cancels it, or has set the flag this
                // check sees.
                delegate = fetcher;
                if (cancelled) {
                    // When cancelled, the delegate is cancelled and its load is never started.
                    cancel();
                } else {
                    fetcher.loadData(priority, callback);
                }
            } catch (FileNotFoundException e) {
                // A failed media-store lookup in queryFile is reported to the callback, not
                // thrown.
                callback.onLoadFailed(e);
            }
        }

        @SuppressWarnings("unchecked")
        private DataFetcher<Object> buildDelegate() throws FileNotFoundException {
            LoadResult result;
            // With legacy storage the file is read by its path, which queryFile looks up.
            if (Environment.isExternalStorageLegacy()) {
                result = owner.fileDelegate.buildLoadData(queryFile(), width, height, options);
            } else {
                boolean mayReadLocation = owner.context.checkSelfPermission(
                        Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // The original-bytes variant of the URI is requested only when the media-location
                // permission is granted; otherwise the plain URI is used.
                Uri target = mayReadLocation ? MediaStore.setRequireOriginal(uri) : uri;
                result = owner.uriDelegate.buildLoadData(target, width, height, options);
            }
            // A null load result makes loadData report failure.
            return result == null ? null : (DataFetcher<Object>) result.fetcher;
        }

        /**
         * Reads the path column from the first row for this URI. It throws FileNotFoundException
         * when there is no row or the path is empty. The finally block closes the cursor on every
         * path, including those throws.
         */
        private File queryFile() throws FileNotFoundException {
            Cursor cursor = null;
            try {
                cursor = owner.context.getContentResolver().query(uri, PROJECTION, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new FileNotFoundException("Failed to media store entry for: " + uri);
                }
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (TextUtils.isEmpty(path)) {
                    throw new FileNotFoundException("File path was empty in media store for: " + uri);
                }
                return new File(path);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void cleanup() {
            // Reading the field once into a local means the null check and the call use the same
            // fetcher. Before loadData publishes a delegate, cleanup does nothing.
            DataFetcher<Object> fetcher = delegate;
            if (fetcher != null) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            DataFetcher<Object> fetcher = delegate;
            if (fetcher != null) {
                fetcher.cancel();
            }
        }

        @Override
        public Class<Object> getDataClass() {
            // The data class comes from the owning resolver, so it is known before any delegate
            // exists.
            return owner.dataClass;
        }

        @Override
        public DataSource getDataSource() {
            // Every load is reported as local, whichever delegate serves it.
            return DataSource.LOCAL;
        }
    }
}
