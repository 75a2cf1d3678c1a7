/*
 * Checks how many value parameters a call descriptor has. Mode 0 requires at least count, mode 1
 * requires exactly two, and the superclass gets the matching failure text.
 */
package unnamed;

public final class ArityCheck extends BaseCheck
{

    public ArityCheck(int n)
    {
        // Example: n = 1 gives "must have at least 1 value parameter", and n = 3 adds the plural
        // "s".
        super((new StringBuilder("must have at least ")).append(n).append(" value parameter").append
                    (n <= 1 ? "" : "s").toString(), 1);
        mode = 0;
        count = n;
    }

    public ArityCheck()
    {
        super("must have exactly 2 value parameters", 1);
        mode = 1;
        count = 2;
    }

    @Override
    public final boolean check(CallDescriptor calldescriptor)
    {
        switch (mode)
        {
            case 0:
                return calldescriptor.getValueParameters().size() >= count;
            default:
                return calldescriptor.getValueParameters().size() == count;
        }
    }

    public final int mode;
    public final int count;
}
