/*
 * Handles single descriptors and collects a class descriptor's results into a list;
 * defaultInstance is shared.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultCollector {

  DefaultResultCollector defaultInstance = new DefaultResultCollector();

  void handle(DeclarationDescriptor descriptor);

  void collectInto(ClassDescriptorBase descriptor, ArrayList accumulated);
}
