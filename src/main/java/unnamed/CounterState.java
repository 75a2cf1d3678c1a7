/*
 * Holds a count and an offset that both start at 0.
 */
package unnamed;

public final class CounterState extends ByteEncodable
{
    public int count;
    public int offset;
    
    public CounterState() {
        super(2);
        this.count = 0;
        this.offset = 0;
    }
}
