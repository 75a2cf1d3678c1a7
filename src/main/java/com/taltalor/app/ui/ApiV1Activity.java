package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class ApiV1Activity extends BaseActivity {
}
