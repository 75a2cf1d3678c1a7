// Stands in for the API-key provider backed by the app's native keys library (not available here): it holds no API key, only an app id of its own.
package com.taltalor.app.repository;

public class KeyProviderJNIImpl
{
    public KeyProviderJNIImpl()
    {
    }

    public String getCoinbasePayAppId()
    {
        return "evmusdt-wallet-onramp";
    }

    public String getAwApiKey()
    {
        return "";
    }

    public String getBlockNativeKey()
    {
        return "";
    }
}
