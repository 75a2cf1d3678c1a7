package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class AddCustomRPCNetworkActivity extends BaseActivity {
}
