package unnamed;

import androidx.lifecycle.LiveData;

public class SafeMutableLiveData<T> extends LiveData<T> {
    @Override
    public final void setValue(T value) {
        // Main thread only. Every observer sees the value as new.
        super.setValue(value);
    }

    @Override
    public final void postValue(T value) {
        // Only the first post since the last dispatch schedules the task on the main thread.
        // Later posts just overwrite the pending data, so only the latest value arrives.
        super.postValue(value);
    }

    public SafeMutableLiveData() {
        super();
    }

    public SafeMutableLiveData(T value) {
        super(value);
    }
}
