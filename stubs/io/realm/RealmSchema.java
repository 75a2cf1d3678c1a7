package io.realm; public class RealmSchema {}
