package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * When a wallet's key was last backed up, by wallet address.
 */
public class RealmKeyType extends RealmObject
{
    @PrimaryKey
    private String address;
    /** Milliseconds since the epoch of the last backup, 0 when never backed up. */
    private long lastBackup;

    public void setLastBackup(long lastBackup) { this.lastBackup = lastBackup; }
}
