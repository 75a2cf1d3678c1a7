package com.taltalor.app.ui;

import unnamed.ActivityHostBase;

public class FunctionActivity extends ActivityHostBase {
    public FunctionActivity() {
        super(1);
    }
}
