/*
 * Holds lookup tables that translate enum ordinals into small consecutive case numbers, one for
 * WalletType and one for OperationType, filled once when the class initializes. An entry left at
 * zero marks a constant with no assigned case.
 */
package unnamed;

import com.taltalor.app.entity.WalletType;

abstract class WalletSwitchMaps
{
    public static final int[] $SwitchMap$com$taltalor$app$entity$WalletType = new int[WalletType.values().length];
    public static final int[] $SwitchMap$unnamed$OperationType;

    static {
        // Each assignment has its own try, so a WalletType constant missing at run time raises
        // NoSuchFieldError for that entry alone and the other entries are still set.
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE_LEGACY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.HDKEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.WATCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.NOT_DEFINED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.TEXT_MARKER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // These entries use fixed positions rather than ordinals, and positions 2 and 3 map to
        // cases 4 and 3 respectively.
        $SwitchMap$unnamed$OperationType = new int[OperationType.values().length];
        try {
            $SwitchMap$unnamed$OperationType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$OperationType[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
