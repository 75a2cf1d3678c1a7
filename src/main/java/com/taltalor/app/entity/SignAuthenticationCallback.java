package com.taltalor.app.entity;

import unnamed.TransactionCallback2;

public interface SignAuthenticationCallback {
    void gotAuthorisation(boolean gotAuth);
    void cancelAuthentication();
    void gotSignature(TransactionCallback2 result);
    /**
     * Default no-ops, so implementers override these only when they need them.
     */
    default void createdKey(String keyAlias) { }
    default void signingError(String errorMsg) { }
}
