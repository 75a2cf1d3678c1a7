package com.taltalor.app.repository;

import android.content.Context;

/**
 * App-wide access to the local stores the token screens share, made once with the application
 * context.
 */
public final class RepositoryHolder
{
    public final Context context;

    public RepositoryHolder(Context context)
    {
        this.context = context.getApplicationContext();
    }
}
