/*
 * Holds three int arrays of equal length, chosen by kind: 16 slots each for kind 1 and 10 slots
 * for any other value. All slots start at zero.
 */
package unnamed;

public final class IntArrayTriple
{
    public final int slotsA[];
    public final int[] slotsB;
    public final int[] slotsC;

    public IntArrayTriple(final int kind)
    {
        switch (kind)
        {
            case 1:
                slotsA = new int[16];
                slotsB = new int[16];
                slotsC = new int[16];
                return;
            default:
                slotsA = new int[10];
                slotsB = new int[10];
                slotsC = new int[10];
                return;
        }
    }
}
