/*
 * Builds a lookup table that turns each EIP681Type constant's ordinal into a fixed case number
 * from 1 to 11, so switches over that enum can branch on stable ints. The static block fills one
 * slot per listed constant, and any slot not assigned keeps 0.
 */
package unnamed;

import com.taltalor.app.entity.EIP681Type;

public abstract class EIP681TypeSwitchMap {
    /**
     * Sized from values() at class load, so the array always matches the enum present at run time.
     */
    public static final int[] $SwitchMap$com$taltalor$app$entity$EIP681Type = new int[EIP681Type.values().length];

    static {
        // Each assignment is guarded separately: if a constant is absent at run time,
        // NoSuchFieldError skips only that slot.
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.ATTESTATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.EAS_ATTESTATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.ADDRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.PAYMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.TRANSFER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.FUNCTION_CALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.URL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.MAGIC_LINK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.OTHER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.OTHER_PROTOCOL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.WALLET_CONNECT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
