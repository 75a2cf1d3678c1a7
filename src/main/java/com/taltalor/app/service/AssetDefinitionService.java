package com.taltalor.app.service;

import android.content.Context;

public class AssetDefinitionService
{
    public AssetDefinitionService(Context context)
    {
    }
}
