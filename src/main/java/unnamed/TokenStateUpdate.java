/*
 * Realm transaction that switches a token on or off. Mode 0 disables it and sets its balance text
 * to "0", and any other mode enables it and stamps the current time.
 */
package unnamed;

import com.taltalor.app.repository.entity.RealmToken;

import io.realm.Realm;

public final class TokenStateUpdate implements Realm.Transaction {
    public final RealmToken token;
    public final int mode;

    public TokenStateUpdate(RealmToken token, int mode) {
        this.mode = mode;
        this.token = token;
    }

    @Override
    public final void execute(Realm realm) {
        switch (mode) {
            case 0:
                token.setEnabled(false);
                token.setBalance("0");
                return;
            default:
                token.setEnabled(true);
                token.setUpdateTime(System.currentTimeMillis());
                return;
        }
    }
}
