/*
 * Converts a list of swap orders to and from a versioned JSON backup. encode wraps the orders in
 * an envelope stamped with the version and export time. decode parses that envelope, checks its
 * version and order list, and turns every failure into InvalidBackupException. Both directions
 * pass the list through sanitize, so an export and a later import follow the same filtering rules.
 */
package com.taltalor.app.swap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.google.gson.FieldNamingPolicy;

import unnamed.InvalidJsonException;
import unnamed.JsonSerializer;
import unnamed.JsonSerializerBuilder;

public final class SwapOrderBackupCodec
{
    /**
     * decode rejects any envelope whose version differs from this value, so changing it makes
     * every earlier backup unreadable.
     */
    private static final int BACKUP_VERSION = 1;
    /**
     * Upper bound on orders kept per backup, applied by sanitize on both export and import.
     */
    private static final int MAX_ORDERS = 5000;
    private final JsonSerializer gson;

    public SwapOrderBackupCodec()
    {
        JsonSerializerBuilder builder = new JsonSerializerBuilder();
        // IDENTITY keeps JSON keys exactly as the field names are declared (version, exportedAt,
        // orders), so renaming an envelope field changes the backup format.
        FieldNamingPolicy namingStrategy = FieldNamingPolicy.IDENTITY;
        Objects.requireNonNull(namingStrategy);
        builder.namingStrategy = namingStrategy;
        gson = builder.create();
    }

    public String encode(List<SwapOrder> orders)
    {
        BackupEnvelope envelope = new BackupEnvelope();
        envelope.version = BACKUP_VERSION;
        envelope.exportedAt = System.currentTimeMillis();
        envelope.orders = sanitize(orders);
        return gson.toJson(envelope);
    }

    public List<SwapOrder> decode(String json)
    {
        // A null or whitespace-only input is rejected before parsing, so the parser never sees it.
        if (json == null || json.trim().isEmpty())
        {
            throw new InvalidBackupException("Backup file is empty");
        }

        try
        {
            BackupEnvelope envelope = gson.fromJson(BackupEnvelope.class, json);
            // A parse that yields no envelope fails the same way as a version mismatch.
            if (envelope == null || envelope.version != BACKUP_VERSION)
            {
                throw new InvalidBackupException("Unsupported order backup version");
            }
            if (envelope.orders == null)
            {
                throw new InvalidBackupException("Backup does not contain an order list");
            }

            return sanitize(envelope.orders);
        }
        catch (InvalidBackupException e)
        {
            // InvalidBackupException is itself a RuntimeException, so it is rethrown here to keep
            // its specific message from being replaced by the generic one below.
            throw e;
        }
        catch (InvalidJsonException e)
        {
            throw new InvalidBackupException("Backup file is not valid JSON");
        }
        catch (RuntimeException e)
        {
            // Any other runtime failure during parsing or sanitizing, such as a field of the wrong
            // JSON type, is reported as a structural error.
            throw new InvalidBackupException("Backup file has an invalid structure");
        }
    }

    // Drops null orders and orders without an id, removes duplicate ids and caps the list size.
    private List<SwapOrder> sanitize(List<SwapOrder> orders)
    {
        List<SwapOrder> result = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        if (orders == null)
        {
            return result;
        }

        for (SwapOrder order : orders)
        {
            // Whitespace-only ids are dropped, but kept ids are not trimmed, so "a" and "a " count
            // as different ids below.
            if (order == null || order.id == null || order.id.trim().isEmpty())
            {
                continue;
            }
            // The first order with a given id wins and later duplicates are skipped; for example,
            // ids [a, a, b] give the first a, then b.
            if (ids.add(order.id))
            {
                result.add(order);
            }
            // The size check comes after the add, so the result stops at exactly MAX_ORDERS; with
            // 6000 distinct ids, only the first 5000 are kept.
            if (result.size() >= MAX_ORDERS)
            {
                break;
            }
        }

        return result;
    }

    /**
     * Top-level JSON object of a backup, filled by encode or by the serializer during decode.
     */
    public static final class BackupEnvelope
    {
        private int version;
        /**
         * Epoch milliseconds taken from System.currentTimeMillis at encode time.
         */
        private long exportedAt;
        private List<SwapOrder> orders;

        private BackupEnvelope()
        {
        }
    }

    /**
     * Unchecked, so it passes through decode's catch blocks and callers need not declare it;
     * decode uses it for every rejected backup.
     */
    public static final class InvalidBackupException extends RuntimeException
    {
        public InvalidBackupException(String message)
        {
            super(message);
        }
    }
}
