/*
 * Gives each ActionSheetMode constant a fixed case number from 1 to 10, indexed by its ordinal, so
 * code can switch on the number and not on the enum. It is filled once, when the class is first
 * loaded.
 */
package unnamed;

import com.taltalor.app.entity.analytics.ActionSheetMode;

public abstract class ActionSheetModeMapping
{
    /**
     * Sized to the number of enum constants at runtime. Any ordinal not set below keeps the value
     * 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode = new int[ActionSheetMode.values().length];

    static {
        try {
            // Each assignment has its own catch for NoSuchFieldError, so a constant that is
            // missing at runtime only leaves its slot at 0 and does not stop the class from
            // loading. The other constants still get their numbers.
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SEND_TRANSACTION_WC.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SEND_TRANSACTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SEND_TRANSACTION_DAPP.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SPEEDUP_TRANSACTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.CANCEL_TRANSACTION.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SIGN_TRANSACTION.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.MESSAGE.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.WALLET_CONNECT_REQUEST.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.SIGN_MESSAGE.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$analytics$ActionSheetMode[ActionSheetMode.NODE_STATUS_INFO.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
    }
}
