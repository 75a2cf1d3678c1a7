package unnamed;

/**
 * Hands a search outcome to its handler: index 0 takes the result, index 1 the failure.
 */
public final class ResultConsumer implements ThrowingConsumer<Object> {
    public final SearchResultHandler handler;
    public final int index;

    public ResultConsumer(SearchResultHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void accept(Object value) {
        if (index == 0) {
            handler.onResult(value);
        } else {
            handler.onError((Throwable) value);
        }
    }
}
