package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Passes each value of a chain to a view model's live value, posted so it may arrive on any
 * thread. kind only tells the callers' uses apart; every kind posts the same way.
 */
public final class SubjectOnNextWrapper implements ThrowingConsumer<Object> {
    public final LiveData subject;
    public final int kind;

    public SubjectOnNextWrapper(LiveData subject, int kind) {
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (subject instanceof SafeMutableLiveData) {
            ((SafeMutableLiveData) subject).postValue(value);
        } else if (subject instanceof androidx.lifecycle.MutableLiveData) {
            ((androidx.lifecycle.MutableLiveData) subject).postValue(value);
        }
    }
}
