package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class ImportWalletActivity extends BaseActivity {
}
