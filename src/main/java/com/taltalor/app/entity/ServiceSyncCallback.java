package com.taltalor.app.entity;

import unnamed.WalletTokenSync;

public interface ServiceSyncCallback {
    /**
     * Reports a finished sync; chainId is an int here but a long in PopularToken.
     */
    void syncComplete(WalletTokenSync tst, int chainId);
}
