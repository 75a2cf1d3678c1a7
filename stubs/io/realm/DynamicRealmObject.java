package io.realm; public class DynamicRealmObject {}
