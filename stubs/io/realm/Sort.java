package io.realm; public enum Sort {}
