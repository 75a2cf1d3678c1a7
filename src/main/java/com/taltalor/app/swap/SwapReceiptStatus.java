/*
 * Lists three receipt states: pending, confirmed and failed. The states carry no data.
 */
package com.taltalor.app.swap;

public enum SwapReceiptStatus {
    PENDING,
    CONFIRMED,
    FAILED
}
