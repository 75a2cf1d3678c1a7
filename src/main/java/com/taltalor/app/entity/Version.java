/*
 * Orders dotted version strings by their numeric parts, so version checks can test whether one
 * version is newer than another. equals and hashCode follow the same rules as compareTo, so
 * versions that compare as equal can be used together in sets and maps.
 */
package com.taltalor.app.entity;

/**
 * A dotted version number such as "5.6.4", compared part by part as numbers, so "5.10" is later
 * than "5.9". Missing parts count as 0; a part that is not a number counts as 0 too.
 */
public class Version implements Comparable<Version>
{
    private final String version;

    public Version(String version)
    {
        if (version == null) throw new IllegalArgumentException("Version can not be null");
        this.version = version.trim();
    }

    public String get()
    {
        return version;
    }

    @Override
    public int compareTo(Version other)
    {
        // The dot is escaped because split takes a regex. An empty part, as in "5..6", fails to
        // parse and counts as 0.
        String[] these = version.split("\\.");
        String[] those = other.version.split("\\.");
        // The shorter version is padded with zeros: "5.6" against "5.6.1" compares 0 with 1 and
        // gives -1.
        int length = Math.max(these.length, those.length);
        for (int i = 0; i < length; i++)
        {
            int a = i < these.length ? part(these[i]) : 0;
            int b = i < those.length ? part(those[i]) : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }

    private static int part(String text)
    {
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality uses the padded comparison, so "5.6" equals "5.6.0".
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode()
    {
        String[] parts = version.split("\\.");
        // Trailing zero parts are dropped before hashing, so "5.6.0" hashes like "5.6" and stays
        // consistent with equals.
        int end = parts.length;
        while (end > 0 && part(parts[end - 1]) == 0) end--;
        int hash = 1;
        for (int i = 0; i < end; i++) hash = 31 * hash + part(parts[i]);
        return hash;
    }
}
