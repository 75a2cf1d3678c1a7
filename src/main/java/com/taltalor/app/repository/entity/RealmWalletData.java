package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * What the app shows and remembers about a wallet besides its key: name, balance text, ENS name
 * and avatar, and when it last nagged the user to back the wallet up.
 */
public class RealmWalletData extends RealmObject
{
    @PrimaryKey
    private String address;
    private String name;
    private String balance;
    private String ENSName;
    private String ENSAvatar;
    private int type;
    private long lastWarning;
    private boolean isDismissedInSettings;

    public String getAddress() { return address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getENSName() { return ENSName; }
    public void setENSName(String ENSName) { this.ENSName = ENSName; }
    public String getENSAvatar() { return ENSAvatar; }
    public void setENSAvatar(String ENSAvatar) { this.ENSAvatar = ENSAvatar; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /** Milliseconds since the epoch of the last backup reminder. */
    public long getLastWarning() { return lastWarning; }
    public void setLastWarning(long lastWarning) { this.lastWarning = lastWarning; }
    public boolean getIsDismissedInSettings() { return isDismissedInSettings; }
    public void setIsDismissedInSettings(boolean dismissed) { this.isDismissedInSettings = dismissed; }
}
