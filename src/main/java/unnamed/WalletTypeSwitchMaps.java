/*
 * Lookup tables that turn enum constants into small case numbers for switch statements over
 * WalletType and EntryKind, filled once when the class initializes.
 */
package unnamed;

import com.taltalor.app.entity.WalletType;

public abstract class WalletTypeSwitchMaps {
    /**
     * Indexed by WalletType ordinal; constants not listed below keep 0.
     */
    public static final int[] $SwitchMap$com$taltalor$app$entity$WalletType = new int[WalletType.values().length];
    public static final int[] $SwitchMap$unnamed$EntryKind;

    static {
        try {
            // Each entry sits in its own try, so a constant missing at runtime raises
            // NoSuchFieldError and leaves only that slot at 0 while the rest are still filled.
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.WATCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.NOT_DEFINED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.TEXT_MARKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.LARGE_TITLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.HDKEY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$WalletType[WalletType.KEYSTORE_LEGACY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Sized from EntryKind, but filled by fixed positions 0 to 5 rather than by looking up
        // constants, mapping position n to case n + 1.
        $SwitchMap$unnamed$EntryKind = new int[EntryKind.values().length];
        try {
            $SwitchMap$unnamed$EntryKind[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EntryKind[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EntryKind[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EntryKind[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EntryKind[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EntryKind[5] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
