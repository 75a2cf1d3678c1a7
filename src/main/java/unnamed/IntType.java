package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * 整数类型
 */
public final class IntType extends ScalarType {

    /**
     * 整数类型
     * Singleton instance of scalar type {@code Int}
     */
    public static final IntType INT = new IntType("Int", WalletConnectModules.anyTypeMapper);

    /**
     * Constructor for {@code IntType}
     *
     * @param storageName type name
     * @param typeMapper mapper for values of this type
     */
    public IntType(String storageName, Function1 typeMapper) {
        super(storageName, typeMapper);
    }
}
