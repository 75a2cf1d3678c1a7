package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class Erc20DetailActivity extends BaseActivity {
}
