package com.taltalor.app.entity;

import unnamed.SignatureFromKey;

public interface SignAuthenticationCallback {
    void gotAuthorisation(boolean gotAuth);
    void cancelAuthentication();
    void gotSignature(SignatureFromKey result);
    /**
     * Default no-ops, so implementers override these only when they need them.
     */
    default void createdKey(String keyAlias) { }
    default void signingError(String errorMsg) { }
}
