package com.taltalor.token.entity;

/**
 * The outcome of verifying a TokenScript file's XML signature: "pass" or "fail", who signed it
 * (key name and type), the certificate and its issuer, and the resulting trust level.
 */
public class XMLDsigDescriptor
{
    public String result;
    public String subject;
    public String keyName;
    public String keyType;
    public String issuer;
    public String certificateName;
    public SigReturnType type;
}
