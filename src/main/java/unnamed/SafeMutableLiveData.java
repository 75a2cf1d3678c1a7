package unnamed;

import android.os.Looper;

import androidx.lifecycle.LiveData;

public class SafeMutableLiveData extends LiveData {
    @Override
    public final void setValue(Object value) {
        // Main thread only. The version bump lets every observer, selected by the null argument,
        // see the value as new.
        LiveData.assertMainThread("setValue");
        this.mVersion++;
        this.mData = value;
        this.dispatchingValue(null);
    }

    public final void postValue(Object value) {
        boolean needsNotification;
        synchronized (mDataLock) {
            // Only the first post since the last dispatch schedules the task. Later posts just
            // overwrite the pending data, so only the latest value arrives.
            needsNotification = this.mPendingData == LiveData.NOT_SET;
            this.mPendingData = value;
        }

        if (!needsNotification) {
            return;
        }
        TaskExecutorHolder instance = TaskExecutorHolder.getInstance();
        PostValueTask task = this.mPostValueRunnable;
        MainThreadExecutor executor = instance.delegate;

        // The main-thread handler is created once, checked again under the lock so racing posters
        // do not create two.
        if (executor.mainHandler == null) {
            Object lock = executor.lock;

            synchronized (lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = MainThreadExecutor.createAsyncHandler(Looper.getMainLooper());
                }
            }
        }

        executor.mainHandler.post(task);
    }

    public SafeMutableLiveData() {
        super();
    }

    public SafeMutableLiveData(Object value) {
        super(value);
    }
}
