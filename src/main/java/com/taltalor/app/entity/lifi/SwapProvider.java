package com.taltalor.app.entity.lifi;

/**
 * The exchange or bridge that carries out a route, as shown beside a quote.
 */
public class SwapProvider
{
    public String key;
    public String name;
    public String logoURI;
}
