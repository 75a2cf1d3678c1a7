package unnamed;

public abstract class AttrIds
{
    /**
     * The numbers are kept in ascending order; Android's styled-attribute lookup expects an
     * ascending array.
     */
    public static final int[] ATTRS = new int[]{
        16842948,
        16842987,
        16842993,
        2130969143,
        2130969144,
        2130969145,
        2130969146,
        2130969147,
        2130969351,
        2130969718,
        2130969818,
        2130969836
    };
}
