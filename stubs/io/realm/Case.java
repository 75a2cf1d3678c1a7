package io.realm; public enum Case {}
