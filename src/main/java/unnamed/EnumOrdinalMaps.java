/*
 * Fills, once when the class is first used, static arrays indexed by ordinal whose entries are the
 * small case numbers a switch jumps on. Each array is sized to its enum's constant count, and any
 * position never assigned keeps the default 0, which matches no case and so reaches the default
 * branch. Every store sits in its own try catching NoSuchFieldError, so a constant missing at run
 * time leaves only its own entry at 0 instead of failing the whole initializer.
 */
package unnamed;

import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.BackupState;
import com.taltalor.app.entity.WalletType;

// Ordinal-to-case tables used by switch statements over enums.
public abstract class EnumOrdinalMaps {
    /**
     * Sized from UnboxedEnums.values(5); the stores below map positions 0 through 4 to cases 1
     * through 5, one above each position.
     */
    public static final int[] mapping = new int[UnboxedEnums.values(5).length];
    public static final int[] $SwitchMap$unnamed$StatusKind;
    public static final int[] $SwitchMap$com$taltalor$app$entity$WalletType;
    public static final int[] $SwitchMap$com$taltalor$app$entity$BackupOperationType;
    public static final int[] $SwitchMap$com$taltalor$app$entity$BackupState;

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // Only positions 3 and 1 get cases, 1 and 2 respectively; every other StatusKind position
        // stays 0 and falls to the default branch.
        $SwitchMap$unnamed$StatusKind = new int[StatusKind.values().length];
        try {
            $SwitchMap$unnamed$StatusKind[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$StatusKind[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Three wallet types get cases 1 to 3; any other WalletType constant maps to 0.
        $SwitchMap$com$taltalor$app$entity$WalletType = new int[WalletType.values().length];
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE_LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.HDKEY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Case numbers follow the order of the stores, not the constants' ordinals, so
        // EXPORT_PRIVATE_KEY switches as case 5 wherever it sits in the enum.
        $SwitchMap$com$taltalor$app$entity$BackupOperationType = new int[BackupOperationType.values().length];
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.BACKUP_HD_KEY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.BACKUP_KEYSTORE_KEY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.SHOW_SEED_PHRASE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.EXPORT_PRIVATE_KEY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupOperationType[BackupOperationType.UPGRADE_KEY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // Eleven backup states get cases 1 to 11; a switch on FINISH, for example, reads the entry
        // at FINISH's ordinal and finds 10.
        $SwitchMap$com$taltalor$app$entity$BackupState = new int[BackupState.values().length];
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.SHOW_SEED_PHRASE_SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.ENTER_BACKUP_STATE_HD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.WRITE_DOWN_SEED_PHRASE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.SHOW_SEED_PHRASE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.VERIFY_SEED_PHRASE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.SEED_PHRASE_INVALID.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.ENTER_JSON_BACKUP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.UPGRADE_KEY_SECURITY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.SET_JSON_PASSWORD.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.FINISH.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$BackupState[BackupState.UNDEFINED.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
