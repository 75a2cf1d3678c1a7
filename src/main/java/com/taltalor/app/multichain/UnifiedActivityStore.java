package com.taltalor.app.multichain;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.GsonContext;
import unnamed.UnifiedActivityRecord;

/**
 * How the activity list is cached per wallet: a JSON list of activity records.
 */
public final class UnifiedActivityStore {
    public static final GsonContext gson = new GsonContext();
    public static final Type listType = new TypeToken<List<UnifiedActivityRecord>>() {}.getType();

    private UnifiedActivityStore() {
    }
}
