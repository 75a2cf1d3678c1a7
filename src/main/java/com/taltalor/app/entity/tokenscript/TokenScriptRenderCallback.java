package com.taltalor.app.entity.tokenscript;

/**
 * Hears that a TokenScript view has been drawn.
 */
public interface TokenScriptRenderCallback
{
    void onRenderComplete(String viewName);
}
