package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class AssetDisplayActivity extends BaseActivity {
}
