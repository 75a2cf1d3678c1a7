package unnamed;

import java.util.List;

/**
 * A function as a call check sees it: its value parameters in order.
 */
public interface CallDescriptor {
    List getValueParameters();
}
