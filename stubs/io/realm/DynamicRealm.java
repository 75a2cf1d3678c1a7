package io.realm; public class DynamicRealm {}
