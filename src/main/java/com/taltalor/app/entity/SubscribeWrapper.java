package com.taltalor.app.entity;


public interface SubscribeWrapper
{
    /**
     * A single abstract method, so this can be supplied as a lambda.
     */
    void scanReturn(org.web3j.protocol.core.methods.response.Transaction result);
}
