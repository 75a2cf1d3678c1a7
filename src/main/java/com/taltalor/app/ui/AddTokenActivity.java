package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class AddTokenActivity extends BaseActivity {
}
