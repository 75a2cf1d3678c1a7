package com.taltalor.app.ui;

import unnamed.ActivityHostBase;

public class GasSettingsActivity extends ActivityHostBase {
    public GasSettingsActivity() {
        super(2);
    }
}
