package com.taltalor.app.ui;

import unnamed.BaseActivity;

public class Erc1155AssetSelectActivity extends BaseActivity {
}
