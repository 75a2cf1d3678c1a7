// Stand-in for SQLCipher for Android's SQLiteDatabaseHook (net.zetetic, native only).
package net.sqlcipher.database;

/**
 * Runs around the keying of an encrypted database; the plain databases here are not keyed.
 */
public interface SQLiteDatabaseHook {
}
