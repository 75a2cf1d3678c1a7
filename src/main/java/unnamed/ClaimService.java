package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Talks to the paymaster that pays the gas of free magic-link claims: parameters go in the query
 * string and the result is the hash of the transaction the paymaster sends.
 */
public final class ClaimService
{
    public final Context context;
    public final HttpClient client;

    public ClaimService(Context context)
    {
        this.context = context;
        ClientBuilder builder = new ClientBuilder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        this.client = new HttpClient(builder);
    }

    /**
     * "?key=value&amp;..." with URL-encoded values, keys in sorted order so the same parameters give
     * the same query; "" for no parameters.
     */
    public static String buildQuery(Map<String, String> params)
    {
        if (params == null || params.isEmpty())
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet())
        {
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    /** Adds the r, s and v parts of a 65-byte signature (r || s || v) as hex / decimal parameters. */
    public static void addSignature(Map<String, String> params, byte[] signature)
    {
        if (signature == null || signature.length != 65)
        {
            return;
        }
        params.put("r", "0x" + hex(Arrays.copyOfRange(signature, 0, 32)));
        params.put("s", "0x" + hex(Arrays.copyOfRange(signature, 32, 64)));
        int v = signature[64] & 0xff;
        params.put("v", String.valueOf(v < 27 ? v + 27 : v));
    }

    /**
     * POSTs the claim with its parameters in the query string; returns the hash of the paymaster's
     * transaction. A refused claim throws with its HTTP status.
     */
    public String postClaim(StringBuilder url, Map<String, String> params) throws IOException
    {
        url.append(buildQuery(params));
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url.toString());
        builder.post(HttpBody.create(new byte[0], null));
        HttpRequest request = builder.build();
        try (RawHttpResponse response = client.newCall(request).execute())
        {
            if (response.code / 100 != 2)
            {
                throw new IOException("HTTP " + response.code);
            }
            return new org.json.JSONObject(response.body.string()).optString("hash");
        }
        catch (org.json.JSONException e)
        {
            throw new IOException(e);
        }
    }

    private static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
