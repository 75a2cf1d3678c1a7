/*
 * Holds a list of types built in one of three ways: taken as given, filtered in place to drop
 * tokens lacking a name or symbol, or derived from a type table. For a table with flag bit 1 set,
 * each type at or past firstNonNullable is rebuilt with bit 2 and isSet turned on. Otherwise the
 * table's list is used unchanged. getType casts the element at an index to TypeProto.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.lifi.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class TypeList {
    public final List types;

    /**
     * The boolean is ignored and the list is stored as is.
     */
    public TypeList(List types, boolean z) {
        this.types = types;
    }

    // Drops tokens that have no name or no symbol.
    public TypeList(List types) {
        this.types = types;
        // Removal goes through the iterator, so the caller's own list changes and must support
        // removal.
        ListIterator it = types.listIterator();
        while (it.hasNext()) {
            Token token = (Token) it.next();
            if (TextUtils.isEmpty(token.name) || TextUtils.isEmpty(token.symbol)) {
                it.remove();
            }
        }
    }

    public TypeProto getType(int index) {
        return (TypeProto) this.types.get(index);
    }

    public TypeList(TypeTableProto typeTable) {
        Objects2.checkParameter(typeTable, "typeTable");
        List types = typeTable.typeList;
        if ((typeTable.bitField & 1) == 1) {
            int firstNonNullable = typeTable.firstNonNullable;
            Objects2.checkExpression(types, "typeTable.typeList");
            Iterable iterable = (Iterable) types;
            ArrayList list = new ArrayList(CapacityHints.collectionSizeOrDefault(iterable));
            int index = 0;
            for (Object item : iterable) {
                int nextIndex = index + 1;
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TypeProto type = (TypeProto) item;
                // With firstNonNullable 2, types 0 and 1 are kept as is and types 2 onward are
                // rebuilt.
                if (index >= firstNonNullable) {
                    TypeBuilder builder = TypeProto.toBuilder(type);
                    builder.bitField0 |= 2;
                    builder.isSet = true;
                    type = builder.build();
                    // A rebuilt type that is not initialized throws IncompleteMessageException,
                    // which aborts construction.
                    if (!type.isInitialized()) {
                        throw new IncompleteMessageException();
                    }
                }
                list.add(type);
                index = nextIndex;
            }
            types = list;
        }
        Objects2.checkExpression(types, "run {\n        val origin\u2026 else originalTypes\n    }");
        this.types = types;
    }
}
