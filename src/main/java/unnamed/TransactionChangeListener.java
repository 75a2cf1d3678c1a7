package unnamed;

import com.taltalor.app.repository.entity.RealmTransaction;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Stored transactions newer than the activity page's last one changed (kind 0): the page reads
 * its activity again so the new ones appear.
 */
public final class TransactionChangeListener implements RealmChangeListener<RealmResults<RealmTransaction>> {
    public final ActivityFragment fragment;
    public final int kind;

    public TransactionChangeListener(ActivityFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChange(RealmResults<RealmTransaction> results) {
        if (results.isEmpty() || !fragment.isAdded()) {
            return;
        }
        fragment.loadActivityFromAll();
    }
}
