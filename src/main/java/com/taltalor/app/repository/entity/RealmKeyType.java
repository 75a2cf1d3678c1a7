package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A wallet's key record, by wallet address: how the key is held (the wallet type's ordinal) and
 * when it was last backed up.
 */
public class RealmKeyType extends RealmObject
{
    @PrimaryKey
    private String address;
    private int type;
    /** Milliseconds since the epoch of the last backup, 0 when never backed up. */
    private long lastBackup;

    public void setType(int type) { this.type = type; }
    public long getLastBackup() { return lastBackup; }
    public void setLastBackup(long lastBackup) { this.lastBackup = lastBackup; }
}
