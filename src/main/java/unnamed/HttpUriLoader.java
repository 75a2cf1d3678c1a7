/*
 * Adapts Uri models for a loader that takes GlideUrl. accepts filters by scheme, and buildLoadData
 * passes width, height and options on unchanged.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts only http and https URIs. Each is rewrapped as a GlideUrl and handed to the delegate.
 */
public final class HttpUriLoader implements DataResolver
{

    public HttpUriLoader(DataResolver uriLoader)
    {
        delegate = uriLoader;
    }

    @Override
    public final boolean accepts(Object obj)
    {
        Uri uri = (Uri) obj;
        // The comparison is case-sensitive, so a scheme written as "HTTP" is rejected. A Uri
        // without a scheme gives null, which the set does not contain.
        return SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final LoadResult buildLoadData(Object obj, int i, int j, Options options)
    {
        // The scheme is not rechecked here, so callers must have checked accepts first. The Uri's
        // full string form becomes the GlideUrl.
        GlideUrl url = new GlideUrl(((Uri) obj).toString());
        return delegate.buildLoadData(url, i, j, options);
    }

    public final DataResolver delegate;
    public static final Set SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[] {
        "http", "https"
    })));

}
