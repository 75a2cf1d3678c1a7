package io.realm; public class RealmConfiguration {}
