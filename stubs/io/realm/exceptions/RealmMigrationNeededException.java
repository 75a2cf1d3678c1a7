package io.realm.exceptions; public class RealmMigrationNeededException extends RuntimeException {}
