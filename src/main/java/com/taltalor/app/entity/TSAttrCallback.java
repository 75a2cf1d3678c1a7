package com.taltalor.app.entity;

import java.util.List;

/**
 * Receives the attributes a TokenScript defines for a token, once they have been read; the flag
 * tells whether any of them had to be fetched from the chain.
 */
public interface TSAttrCallback
{
    void showTSAttributes(List attributes, boolean updateRequired);
}
