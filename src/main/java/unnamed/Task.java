package unnamed;

/**
 * The outcome of one finished step: the value it produced, or the error it failed with. A
 * follow-up step maps the value into the next task; a failed task is passed on as it is, with the
 * error mapper kept so its caller can turn the error into what it shows.
 */
public class Task extends TaskResult {
    public final Object value;
    public final Exception error;
    public final ErrorMapper errorMapper;

    public Task(Object value, Exception error, ErrorMapper errorMapper) {
        this.value = value;
        this.error = error;
        this.errorMapper = errorMapper;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean f() {
        return error == null;
    }

    @Override
    public Object d() {
        return value;
    }

    public Task continueWith(ThrowingFunction onSuccess, ErrorMapper onError) {
        if (error != null) {
            return new Task(null, error, onError);
        }
        try {
            return new Task(onSuccess.apply(value), null, onError);
        } catch (Exception e) {
            // A mapping that throws turns the chain into a failed task instead of escaping.
            return new Task(null, e, onError);
        }
    }
}
