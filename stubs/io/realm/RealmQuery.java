package io.realm; public class RealmQuery {}
