package com.taltalor.app.entity;

import unnamed.TransactionResult2;

public interface SubscribeWrapper
{
    /**
     * A single abstract method, so this can be supplied as a lambda.
     */
    void scanReturn(TransactionResult2 result);
}
