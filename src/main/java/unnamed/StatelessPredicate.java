package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.transactions.TransferEvent;
import com.taltalor.app.ui.SolanaSwapActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.StaticStruct;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;

// Shared predicate; the test is selected by kind.
public final class StatelessPredicate implements Predicate {

    /**
     * Kind selects the test, and each test casts its input to the type it expects.
     */
    public final int kind;

    public StatelessPredicate(int param1) {
        this.kind = param1;
    }

    @Override
    public final boolean test(Object param1) {
        switch (this.kind) {
            case 0:
                WalletFilterInput filter = (WalletFilterInput) param1;
                // Passes only inputs that are neither disabled nor removed.
                return filter.isDisabled() || filter.isRemoved() ? false : true;
            case 1:
                byte[] _param1 = ((ByteDataHolder) param1).bytes;
                // An empty array fails; otherwise only the first byte is checked, and it must be
                // zero.
                return _param1.length > 0 && _param1[0] == 0;
            case 2:
                return ((TypeReference) param1).isIndexed();
            case 3:
                return !((TypeReference) param1).isIndexed();
            case 4:
                ChainOption option = (ChainOption) param1;
                BigDecimal defaultAmount = SolanaSwapActivity.FEE_RESERVE;
                return option.address.isEmpty();
            case 5:
                PropertyPair pair = (PropertyPair) param1;
                // Fails only when the member takes exactly one String parameter and the mode is
                // not PROPERTIES.
                return ((FunctionTypeRef) pair.member).parameterCount() != 1 || ((FunctionTypeRef) pair.member).parameterType(0) != String.class || pair.mode == BindingMode.PROPERTIES ? true : false;
            case 6:
                SolanaTokenInfo contractInfo = (SolanaTokenInfo) param1;
                // A null input or an empty label fails.
                return contractInfo != null && !TextUtils.isEmpty(contractInfo.tickerSymbol) ? true : false;
            case 7:
                PriceQuote quote = (PriceQuote) param1;
                // A null quote fails without calling isValid.
                return quote != null && quote.isValid() ? true : false;
            case 8:
                return !((List) ((Map.Entry) param1).getValue()).isEmpty();
            case 9:
                // The activity name is matched ignoring case.
                return ((TransferEvent) ((AbstractMap.SimpleEntry) param1).getKey()).activityName.equalsIgnoreCase("received");
            case 10:
                Class clazz = (Class) param1;
                return DynamicBytes.class.isAssignableFrom(clazz) || Utf8String.class.isAssignableFrom(clazz) || DynamicArray.class.isAssignableFrom(clazz);
            case 11:
                return Modifier.isPublic(((Field) param1).getModifiers());
            case 12:
                // Passes for Type itself and for any subtype.
                return Type.class.isAssignableFrom((Class) param1);
            case 13:
                return Arrays.stream(((Constructor) param1).getParameterTypes()).allMatch(Type.class::isAssignableFrom);
            case 14:
                return !StaticStruct.class.isAssignableFrom(((Field) param1).getType());
            default:
                return StaticStruct.class.isAssignableFrom(((Field) param1).getType());
        }
    }
}
