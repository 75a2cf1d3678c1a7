package com.taltalor.app.entity.analytics;

/**
 * What a scanned QR code turned out to be; passed on with the scan result.
 */
public enum QrScanResultType {
    ADDRESS("address"),
    WALLET_CONNECT("wallet_connect");

    private final String value;

    QrScanResultType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
