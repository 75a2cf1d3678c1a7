package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A view model's observable value. Besides the LiveData calls it answers the short forms the
 * screens use: e = observe, d/get = current value, h/post = post from any thread, set = set on
 * the main thread, update = post.
 */
public class LiveValue extends MutableLiveData<Object> {
    public LiveValue() {
        super();
    }

    public LiveValue(Object initial) {
        super(initial);
    }

    public final Object get() {
        return getValue();
    }

    public final void post(Object value) {
        postValue(value);
    }

    public final void set(Object value) {
        setValue(value);
    }

    public final void update(Object value) {
        postValue(value);
    }
}
