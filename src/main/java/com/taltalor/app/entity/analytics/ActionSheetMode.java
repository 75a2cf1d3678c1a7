/*
 * Each mode carries a fixed snake_case string, set through the constructor and read back with
 * getValue(). Callers report that string rather than the constant's name, so renaming a constant
 * leaves reported values unchanged.
 */
package com.taltalor.app.entity.analytics;

/**
 * What an action sheet was opened for; reported with the sheet's analytics events.
 */
public enum ActionSheetMode {
    SEND_TRANSACTION("send_transaction"),
    SEND_TRANSACTION_DAPP("send_transaction_dapp"),
    SEND_TRANSACTION_WC("send_transaction_wc"),
    SPEEDUP_TRANSACTION("speedup_transaction"),
    CANCEL_TRANSACTION("cancel_transaction"),
    SIGN_TRANSACTION("sign_transaction"),
    MESSAGE("message"),
    SIGN_MESSAGE("sign_message"),
    WALLET_CONNECT_REQUEST("wallet_connect_request"),
    NODE_STATUS_INFO("node_status_info");

    private final String value;

    ActionSheetMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
