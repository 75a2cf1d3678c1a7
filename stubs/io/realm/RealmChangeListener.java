package io.realm; public interface RealmChangeListener<T> {}
