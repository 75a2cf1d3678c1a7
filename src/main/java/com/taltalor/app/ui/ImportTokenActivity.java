package com.taltalor.app.ui;

import unnamed.ActivityHostBase;

public class ImportTokenActivity extends ActivityHostBase {
    public ImportTokenActivity() {
        super(3);
    }
}
