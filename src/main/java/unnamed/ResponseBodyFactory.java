package unnamed;

public final class ResponseBodyFactory extends SourceFactory {
    public ResponseBodyFactory(FactoryConfig config) {
        super(config);
    }

    @Override
    public final SignMessageDialog create(SourceInput input) {
        // Builds a new wrapper chain on each call; nothing is cached.
        return new SignMessageDialog(new MapBuilder(new InvertingImage(input)), 17);
    }
}
