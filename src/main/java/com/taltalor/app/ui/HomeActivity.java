package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class HomeActivity extends BaseActivity {
}
