/*
 * Maps each SigReturnType constant to a fixed case number from 1 to 7 through an array indexed by
 * the constant's ordinal. A switch on these numbers therefore does not depend on the order in
 * which the enum declares its constants.
 */
package unnamed;

import com.taltalor.token.entity.SigReturnType;

public abstract class SigReturnTypeSwitchMap {
    /**
     * Sized to the enum's current number of constants; the slot of any constant not assigned below
     * stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$taltalor$token$entity$SigReturnType = new int[SigReturnType.values().length];
    
    static {
        // Each assignment is guarded on its own, so a constant missing from SigReturnType leaves
        // only its own slot unset and class initialization still succeeds; for example,
        // NO_TOKENSCRIPT maps to 1 and SIGNATURE_PASS maps to 7.
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.NO_TOKENSCRIPT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.DEBUG_SIGNATURE_INVALID.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.DEBUG_NO_SIGNATURE.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.DEBUG_SIGNATURE_PASS.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.SIGNATURE_INVALID.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.NO_SIGNATURE.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$taltalor$token$entity$SigReturnType[SigReturnType.SIGNATURE_PASS.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
