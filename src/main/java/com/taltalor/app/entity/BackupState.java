package com.taltalor.app.entity;

/**
 * Step of the key backup flow, passed to BackupKeyActivity as the "STATE" extra.
 */
public enum BackupState
{
    UNDEFINED,
    ENTER_BACKUP_STATE_HD,
    WRITE_DOWN_SEED_PHRASE,
    VERIFY_SEED_PHRASE,
    SEED_PHRASE_INVALID,
    FINISH,
    ENTER_JSON_BACKUP,
    SET_JSON_PASSWORD,
    SHOW_SEED_PHRASE,
    SHOW_SEED_PHRASE_SINGLE,
    UPGRADE_KEY_SECURITY
}
