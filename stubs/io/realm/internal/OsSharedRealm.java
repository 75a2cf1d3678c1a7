package io.realm.internal; public class OsSharedRealm {}
