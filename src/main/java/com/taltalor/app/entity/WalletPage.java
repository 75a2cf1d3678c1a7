package com.taltalor.app.entity;

/**
 * The home screen's pages, in pager and bottom-bar order.
 */
public enum WalletPage
{
    WALLET,
    ACTIVITY,
    DAPP_BROWSER,
    SETTINGS
}
