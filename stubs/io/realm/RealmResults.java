package io.realm; public class RealmResults {}
