package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The getter of a property with two receivers (a member extension), called as a function of both.
 */
public interface CallableAccessor extends Function2 {
}
