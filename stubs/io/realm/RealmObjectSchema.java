package io.realm; public class RealmObjectSchema {}
