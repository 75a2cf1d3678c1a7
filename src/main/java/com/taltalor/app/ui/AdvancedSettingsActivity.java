package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class AdvancedSettingsActivity extends BaseActivity {
}
