package io.realm; public class RealmObject {}
