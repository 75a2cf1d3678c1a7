package com.taltalor.app.entity.tokenscript;

import android.content.Context;

import com.taltalor.token.entity.SigReturnType;
import com.taltalor.token.entity.XMLDsigDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A TokenScript file on the device. Files the user placed in the app's external files folder are
 * development scripts: they are used even when unsigned, and are marked as such.
 */
public class TokenScriptFile extends File
{
    private final boolean debug;

    public TokenScriptFile(Context context, String path)
    {
        super(path);
        File external = context.getExternalFilesDir(null);
        this.debug = external != null && getAbsolutePath().startsWith(external.getAbsolutePath());
    }

    public boolean isDebug()
    {
        return debug;
    }

    public InputStream getInputStream() throws FileNotFoundException
    {
        return new FileInputStream(this);
    }

    /**
     * MD5 of the file's content as 32 hex digits, used as the key of cached signature results;
     * "" when the file cannot be read.
     */
    public String calcMD5()
    {
        try (InputStream in = new FileInputStream(this))
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) digest.update(buffer, 0, read);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        }
        catch (IOException | NoSuchAlgorithmException e)
        {
            return "";
        }
    }

    /**
     * Sets the descriptor's trust level from its result: a passing signature, no signature at
     * all (no key found), or an invalid one; development scripts get the DEBUG_ variant.
     */
    public void determineSignatureType(XMLDsigDescriptor descriptor)
    {
        if (descriptor == null) return;
        boolean pass = descriptor.result != null && descriptor.result.equalsIgnoreCase("pass");
        boolean unsigned = !pass && (descriptor.keyName == null || descriptor.keyName.isEmpty());
        if (pass)
        {
            descriptor.type = debug ? SigReturnType.DEBUG_SIGNATURE_PASS : SigReturnType.SIGNATURE_PASS;
        }
        else if (unsigned)
        {
            descriptor.type = debug ? SigReturnType.DEBUG_NO_SIGNATURE : SigReturnType.NO_SIGNATURE;
        }
        else
        {
            descriptor.type = debug ? SigReturnType.DEBUG_SIGNATURE_INVALID : SigReturnType.SIGNATURE_INVALID;
        }
    }
}
