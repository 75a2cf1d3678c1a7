package com.taltalor.app.entity.analytics;

/**
 * Where the QR scanner was opened from; passed on with the scan result.
 */
public enum QrScanSource {
    ADDRESS_TEXT_FIELD("address_text_field");

    private final String value;

    QrScanSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
