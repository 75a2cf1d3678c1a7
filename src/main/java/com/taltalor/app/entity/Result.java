package com.taltalor.app.entity;

import java.util.List;

/**
 * The answer of the function-signature lookup service: the known text signatures for a 4-byte
 * selector, read with Gson.
 */
public class Result
{
    public int count;
    public List<Signature> results;

    /** The first (oldest registered) signature, or an empty one when none is known. */
    public Signature getFirst()
    {
        return results == null || results.isEmpty() ? new Signature() : results.get(0);
    }

    public static class Signature
    {
        public long id;
        public String text_signature = "";
        public String hex_signature;
    }
}
