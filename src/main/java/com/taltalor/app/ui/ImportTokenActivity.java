package com.taltalor.app.ui;

import unnamed.ActivityHostBase;

public class ImportTokenActivity extends ActivityHostBase {
    public static int INIT_FLAG = 0;
    public ImportTokenActivity() {
        super(3);
    }
}
