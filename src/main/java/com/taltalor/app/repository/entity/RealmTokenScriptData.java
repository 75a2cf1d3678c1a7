package com.taltalor.app.repository.entity;

import android.text.TextUtils;

import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Where the TokenScript of a contract is kept and what it offers. The key joins the chain id and
 * the contract address; fileHash is the file's MD5, or "bundled" for scripts shipped in the app.
 */
public class RealmTokenScriptData extends RealmObject
{
    @PrimaryKey
    private String instanceKey;
    private String fileHash;
    private String filePath;
    private String ipfsPath;
    private String names;
    private String viewList;
    private boolean hasEvents;
    private String schemaUID;

    public String getInstanceKey() { return instanceKey; }

    /** The contract address within the key (the part that starts with "0x"). */
    public String getOriginTokenAddress()
    {
        if (instanceKey == null) return "";
        for (String part : instanceKey.split("-"))
        {
            if (part.startsWith("0x")) return part;
        }
        return instanceKey;
    }

    public String getFileHash() { return fileHash; }
    public void setFileHash(String fileHash) { this.fileHash = fileHash; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getIpfsPath() { return ipfsPath; }
    public void setIpfsPath(String ipfsPath) { this.ipfsPath = ipfsPath; }
    public String getNames() { return names; }
    public void setNames(String names) { this.names = names; }
    public boolean hasEvents() { return hasEvents; }
    public void setHasEvents(boolean hasEvents) { this.hasEvents = hasEvents; }
    public String getSchemaUID() { return schemaUID; }
    public void setSchemaUID(String schemaUID) { this.schemaUID = schemaUID; }

    /** The script's view names, stored comma-separated. */
    public void setViewList(List<String> views)
    {
        this.viewList = views == null ? "" : TextUtils.join(",", views);
    }

    public String getViewList() { return viewList; }
}
