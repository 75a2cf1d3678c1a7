package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class SplashActivity extends BaseActivity {
}
