/*
 * Binds one token row's captured values onto a SqlPreparedStatement when invoked as a one-argument
 * function. The constructor stores thirteen values, and invoke writes twelve of them to zero-based
 * parameters 0 to 11 in a fixed column order. It uses the TokenQueries adapters to encode the
 * token id list and the attribute map into strings, and returns Unit.
 */
package unnamed;

import app.cash.sqldelight.db.SqlPreparedStatement;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;
import java.util.Map;

public final class TokenInsertBinder extends Lambda implements Function1 {
    public final Map<String, String> $attributes$inlined;
    public final Long $chainId;
    public final Long $collectedAt$inlined;
    public final String $contractAddress;
    public final String $description;
    public final String $extra;
    public final String $imageUrl;
    public final TokenQueries $tokenConverters$inlined;
    public final List<String> $tokenIds$inlined;
    public final String $tokenName;
    public final String $tokenSymbol;
    public final String $tokenType;
    public final String $tokenUri;

    /**
     * Arguments are positional and many are Strings, so swapping two of them compiles but binds
     * values into the wrong columns.
     */
    public TokenInsertBinder(Long l, String str, String str2, String str3, String str4, TokenQueries queries, List list, String str5, String str6, String str7, Map map, String str8, Long l2) {
        // Arity 1 matches invoke's single statement argument.
        super(1);
        this.$chainId = l;
        this.$contractAddress = str;
        this.$tokenName = str2;
        this.$tokenSymbol = str3;
        this.$tokenType = str4;
        this.$tokenConverters$inlined = queries;
        this.$tokenIds$inlined = list;
        this.$tokenUri = str5;
        this.$imageUrl = str6;
        this.$description = str7;
        this.$attributes$inlined = map;
        this.$extra = str8;
        this.$collectedAt$inlined = l2;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlPreparedStatement $this$execute = (SqlPreparedStatement) obj;
        $this$execute.bindLong(0, this.$chainId);
        $this$execute.bindString(1, this.$contractAddress);
        $this$execute.bindString(2, this.$tokenName);
        $this$execute.bindString(3, this.$tokenSymbol);
        $this$execute.bindString(4, this.$tokenType);
        // Columns 5 and 9 hold adapter-encoded strings rather than the raw list and map.
        $this$execute.bindString(5, (String) this.$tokenConverters$inlined.adapter.tokenIdsAdapter.encode(this.$tokenIds$inlined));
        $this$execute.bindString(6, this.$tokenUri);
        $this$execute.bindString(7, this.$imageUrl);
        $this$execute.bindString(8, this.$description);
        Map<String, String> map = this.$attributes$inlined;
        // A null attribute map binds SQL null without calling the encoder.
        $this$execute.bindString(9, map == null ? null : (String) this.$tokenConverters$inlined.adapter.attributesAdapter.encode(map));
        $this$execute.bindString(10, this.$extra);
        $this$execute.bindLong(11, this.$collectedAt$inlined);
        return Unit.INSTANCE;
    }
}
