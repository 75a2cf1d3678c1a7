/*
 * Adds no members of its own; implementations are also RpcServices.
 */
package unnamed;

public interface ExtendedRpcService extends RpcService {}
