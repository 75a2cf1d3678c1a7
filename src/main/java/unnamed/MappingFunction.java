package unnamed;

import com.taltalor.app.entity.transactions.TransferEvent;
import com.taltalor.app.entity.walletconnect.NamespaceParser;
import com.taltalor.app.swap.SwapTokenPolicy;
import com.taltalor.app.swap.rango.RangoQuote;
import com.taltalor.app.swap.rango.RangoQuoteService;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.web3j.abi.TypeEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.Utils;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;

/**
 * A single Function class whose behaviour is chosen by kind. Most kinds perform one small
 * conversion: formatting a chain id, reading the flag or one side of a FlaggedItem or ValuePair,
 * parsing namespace strings, wrapping or unwrapping a Utf8String, reading web3j type names, or
 * reading values from a swap quote. Several kinds ignore the input and return a new object, such
 * as a HashMap, HashSet, ArrayList, AtomicInteger or group. Any kind not matched by a case encodes
 * a web3j Type.
 */
public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return AWWalletConnectClient.formatChainId((Long) obj);
            case 1:
                // The input is ignored, and each call returns a separate new map.
                return new HashMap();
            case 2:
                // The flag is negated, so an item that is not flagged maps to TRUE.
                return Boolean.valueOf(!((FlaggedItem) obj).flagged);
            case 3:
                return ((FlaggedItem) obj).second;
            case 4:
                return ((FlaggedItem) obj).first;
            case 5:
                return new StringGroup();
            case 6:
                return StringConverter.convert((String) obj);
            case 7:
                return ListMapper.INSTANCE.map((List) obj);
            case 8:
                // Reads the type name from a TypeReference's Java type, whereas case 9 asks a Type
                // value for its own type string.
                return Utils.getTypeName(((TypeReference) obj).getType());
            case 9:
                return ((Type) obj).getTypeAsString();
            case 10:
                return ItemConverter.convert((SourceItem) obj);
            case 11:
                return new KeyedGroup();
            case 12:
                return NamespaceParser.parseNamespace((String) obj);
            case 13:
                return NamespaceParser.parseReference((String) obj);
            case 14:
                // Wraps the string in double quotes, so abc becomes "abc".
                return StringConcatUtils.concat("\"", (String) obj, "\"");
            case 15:
                return new Utf8String((String) obj);
            case 16:
                return ((Utf8String) obj).getValue();
            case 17:
                return ((FunctionTypeRef) obj).toTypeString();
            case 18:
                return new AtomicInteger(0);
            case 19:
                return RangoQuoteService.parseOutputAmount((RangoQuote) obj);
            case 20:
                return RangoQuoteService.feeUsdForSort((RangoQuote) obj);
            case 21:
                return new HashSet();
            case 22:
                return new HashSet();
            case 23:
                return new HashMap();
            case 24:
                return ((ValuePair) obj).first;
            case 25:
                return SwapTokenPolicy.newAllowSet();
            case 26:
                // Returns a new set backed by a ConcurrentHashMap.
                return ConcurrentHashMap.newKeySet();
            case 27:
                return new ArrayList();
            case 28:
                Map.Entry entry = (Map.Entry) obj;
                // Turns a key-to-list entry into a pair of the list's first TransferEvent and the
                // key, so the order is reversed; an empty list throws IndexOutOfBoundsException.
                return new AbstractMap.SimpleEntry((TransferEvent) ((List) entry.getValue()).get(0), (String) entry.getKey());
            default:
                // The default covers every kind above 28 and any negative kind.
                return TypeEncoder.encode((Type) obj);
        }
    }
}
