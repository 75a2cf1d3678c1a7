package unnamed;

/**
 * Simple {@link NameTransformer} implementation that adds a prefix
 * and a suffix to existing names.
 */
public final class PrefixSuffixTransformer extends NameTransformer
{
    /**
     * Both parts are stored as given and joined without any separator.
     */
    public final String prefix;
    public final String suffix;
    
    public PrefixSuffixTransformer(String p, String s)
    {
        super(0);
        prefix = p;
        suffix = s;
    }
    
    @Override
    public final String a(String name) {
        // A null part is joined as the text "null", so ("pre_", null) turns "a" into "pre_anull".
        return prefix+name+suffix;
    }

    @Override
    public final String toString() { return "[PreAndSuffixTransformer('"+prefix+"','"+suffix+"')]"; }
}
