package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class BackupKeyActivity extends BaseActivity {
}
