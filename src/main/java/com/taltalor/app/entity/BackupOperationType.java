package com.taltalor.app.entity;

/**
 * What a backup was started for, passed to BackupFlowActivity as the "TYPE" extra.
 */
public enum BackupOperationType
{
    UNDEFINED,
    BACKUP_HD_KEY,
    BACKUP_KEYSTORE_KEY,
    SHOW_SEED_PHRASE,
    EXPORT_PRIVATE_KEY,
    UPGRADE_KEY
}
