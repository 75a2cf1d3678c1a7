/*
 * Copies the fields of an XMLDsigDescriptor into columns and builds a new descriptor from them on
 * read. The SigReturnType is stored as its ordinal, so reordering that enum changes the meaning of
 * rows already stored.
 */
package com.taltalor.app.repository.entity;

import com.taltalor.token.entity.SigReturnType;
import com.taltalor.token.entity.XMLDsigDescriptor;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The cached signature check of one TokenScript file, keyed like its script data, so a file is
 * only verified again when its content changes.
 */
public class RealmCertificateData extends RealmObject
{
    @PrimaryKey
    private String instanceKey;
    private String result;
    private String subject;
    private String keyName;
    private String keyType;
    private String issuer;
    private String certificateName;
    private int type;

    public void setFromSig(XMLDsigDescriptor sig)
    {
        this.result = sig.result;
        this.subject = sig.subject;
        this.keyName = sig.keyName;
        this.keyType = sig.keyType;
        this.issuer = sig.issuer;
        this.certificateName = sig.certificateName;
        // A null type is stored as NO_TOKENSCRIPT, so getDescriptor never returns a descriptor
        // with a null type.
        this.type = sig.type == null ? SigReturnType.NO_TOKENSCRIPT.ordinal() : sig.type.ordinal();
    }

    public XMLDsigDescriptor getDescriptor()
    {
        XMLDsigDescriptor sig = new XMLDsigDescriptor();
        sig.result = result;
        sig.subject = subject;
        sig.keyName = keyName;
        sig.keyType = keyType;
        sig.issuer = issuer;
        sig.certificateName = certificateName;
        // The stored ordinal is clamped into range. With four values, a stored 7 reads as the last
        // value and -1 reads as the first, instead of throwing.
        sig.type = SigReturnType.values()[Math.max(0, Math.min(type, SigReturnType.values().length - 1))];
        return sig;
    }
}
