/*
 * Reads the inherited result as a String-keyed map. A result that is not a Map throws
 * ClassCastException.
 */
package unnamed;

import java.util.Map;

public class CompiledContractResult extends Web3Response {
   public Map<String, Object> getCompiledSolidity() {
      return (Map)(this.getResult());
   }
}
