/*
 * Lookup table from WalletPage ordinals to case numbers 1 to 4, for switch statements over
 * WalletPage. Each entry is set inside its own NoSuchFieldError catch, so a constant missing at
 * runtime leaves its slot at 0 instead of failing class initialisation; pages not listed also map
 * to 0.
 */
package unnamed;

import com.taltalor.app.entity.WalletPage;

public abstract class WalletPageSwitchMap {
    public static final int[] $SwitchMap$com$taltalor$app$entity$WalletPage = new int[WalletPage.values().length];

    static {
        try {
            $SwitchMap$com$taltalor$app$entity$WalletPage[WalletPage.DAPP_BROWSER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletPage[WalletPage.WALLET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletPage[WalletPage.SETTINGS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$WalletPage[WalletPage.ACTIVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
