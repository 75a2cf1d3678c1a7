package io.realm; public interface RealmMigration {}
