package unnamed;

import com.taltalor.app.entity.EIP681Type;

/**
 * Maps the ADDRESS, PAYMENT, TRANSFER and FUNCTION_CALL ordinals to case numbers 1–4. A constant
 * that is missing at runtime leaves its slot at 0, which matches no case. Kept apart from
 * EIP681TypeSwitchMap because the two number the same constants differently (ADDRESS is 3 there).
 */
public abstract class Eip681PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$com$taltalor$app$entity$EIP681Type = new int[EIP681Type.values().length];

    static {
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.ADDRESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.PAYMENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.TRANSFER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$taltalor$app$entity$EIP681Type[EIP681Type.FUNCTION_CALL.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
